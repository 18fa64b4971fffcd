/*
 * Central registry of robots by name, with sets of the robots active this round and read-only
 * views over them. getEnemy creates a robot on first use, resets it and links its movement model
 * from the energy tracker. markActive files robots into the active sets as status and scan events
 * arrive. initialize registers the energy sensor, the per-event tracker handler and the energy
 * tracker, in that order.
 */
package targeting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public final class EnemyTracker extends TargetingRobot {
    private final HashMap byName = new HashMap();
    final HashSet allEnemies = new HashSet();
    final HashSet nonSelfEnemies = new HashSet();
    final HashSet unseenEnemies = new HashSet();
    final Collection enemyView;
    public final Collection enemies;
    public final Collection nonSelfView;
    public final Collection unseenView;
    final WaveRegistry waves;
    private final OwnEnergyTracker sensors;
    private final EnemyEnergyTracker tracker;
    public final ArrayList listeners;
    public final EnemyFireListener shotListener;
    public final EnemyRobot self;
    Battlefield battlefield;
    long currentTime;

    public EnemyTracker(String me) {
        // Covers every robot ever named, including self and dead robots, since entries are never
        // removed from the map.
        this.enemyView = Collections.unmodifiableCollection(this.byName.values());
        this.enemies = Collections.unmodifiableCollection(this.allEnemies);
        this.nonSelfView = Collections.unmodifiableCollection(this.nonSelfEnemies);
        this.unseenView = Collections.unmodifiableCollection(this.unseenEnemies);
        this.waves = new WaveRegistry();
        this.sensors = new OwnEnergyTracker();
        this.tracker = new EnemyEnergyTracker(this, this.sensors, this.waves.readOnlyWaves);
        this.listeners = new ArrayList();
        this.shotListener = new EnemyShotListener(this);
        // Must run after the energy tracker is built, because getEnemy asks it for the new robot's
        // movement model.
        this.self = this.getEnemy(me);
    }

    @Override
    protected final void initialize(RobotContext context) {
        this.addHandler(this.sensors);
        this.addHandler(new TrackerEventHandler(this));
        this.addHandler(this.tracker);
    }

    public final EnemyRobot getEnemy(String name) {
        EnemyRobot enemy = (EnemyRobot)this.byName.get(name);
        if (enemy == null) {
            enemy = new EnemyRobot(name);
            this.byName.put(name, enemy);
            enemy.reset();
            enemy.movement = this.tracker.getEnemy(name);
        }

        return enemy;
    }

    // fromStatus is true when the update comes from the robot's own status rather than a scan
    void markActive(EnemyRobot enemy, boolean fromStatus) {
        this.allEnemies.add(enemy);
        if (enemy != this.self) {
            this.nonSelfEnemies.add(enemy);
        }

        if (!fromStatus) {
            this.unseenEnemies.add(enemy);
        }
    }
}
