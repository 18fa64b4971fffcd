/*
 * Keeps one EnemyModel per robot name and the set of enemies seen by scan since the round began. A
 * model is built on first mention by the factory and reset right after creation. Bullet
 * collisions, hits and rams only make sure a model exists. Scans also feed the model and mark it
 * active, and a death drops it from the active set. onInit must run before any other event,
 * because every lookup compares against robotState's name.
 */
package app.robot;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.RobotDeathEvent;
import robocode.StatusEvent;

public final class EnemyRegistry implements RobotListener {

    private final EnemyFactory enemyFactory;

    private final Map enemiesByName = new HashMap();
    private final Set activeEnemySet = new HashSet();

    /**
     * Live read-only view of activeEnemySet: callers see additions and removals at once but cannot
     * change the set.
     */
    public final Collection activeEnemies =
            Collections.unmodifiableCollection(activeEnemySet);

    private BattleRobot robotState;

    public EnemyRegistry(EnemyFactory enemyFactory) {
        this.enemyFactory = enemyFactory;
    }

    @Override
    public final void onInit(BattleRobot e) {
        robotState = e;
    }

    @Override
    public final void onRoundStart(StatusEvent e) {
        activeEnemySet.clear();
        // Resets every model ever created, not only active ones; the model objects themselves
        // survive from round to round.
        for (Iterator i = enemiesByName.values().iterator(); i.hasNext(); ((EnemyModel) i.next()).reset());
    }

    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent e) {
        getOrCreateEnemy(e.getHitBullet().getName());
    }

    @Override
    public final void onBulletHit(BulletHitEvent e) {
        getOrCreateEnemy(e.getBullet().getVictim());
    }

    @Override
    public final void onHitRobot(HitRobotEvent e) {
        getOrCreateEnemy(e.getName());
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent e) {
        getOrCreateEnemy(e.getBullet().getName());
    }

    @Override
    public final void onScan(ScanData e) {
        EnemyModel enemy = getOrCreateEnemy(e.name);
        enemy.onScan(e);
        // Marked active only after the model has taken the scan; a second add has no effect
        // because this is a set.
        activeEnemySet.add(enemy);
    }

    private EnemyModel getOrCreateEnemy(String name) {
        // Needs onInit to have set robotState first. Our own name only logs a warning, and a model
        // is still created.
        if (Objects.equals(name, robotState.getName())) {
            RobotLog.out.printf("WARNING I'm not enemy: %s", name);
        }

        EnemyModel enemy = (EnemyModel) enemiesByName.get(name);
        // The first lookup creates and resets the model; later lookups return the same instance,
        // so reset runs here once per name.
        if (enemy == null) {
            enemy = (EnemyModel) enemyFactory.createEnemy(name);
            enemiesByName.put(name, enemy);
            enemy.reset();
        }

        return enemy;
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent e) {
        // An unknown name is ignored. The model stays in enemiesByName, so a later scan of the
        // same name reuses it and makes it active again.
        EnemyModel enemy = (EnemyModel) enemiesByName.get(e.getName());
        if (enemy != null) activeEnemySet.remove(enemy);
    }
}
