/*
 * Feeds round, status, scan and death events into the EnemyTracker. Each round start empties the
 * active sets and waves and resets every known robot. Status updates refresh self and scans
 * refresh or create the scanned robot. Deaths drop a robot from the active sets while keeping it
 * in the name map. On each custom event it recomputes every active robot's distance to its nearest
 * other active robot and prunes waves.
 */
package targeting;

import java.awt.Graphics2D;
import java.util.Iterator;

import robocode.CustomEvent;
import robocode.RobotDeathEvent;
import robocode.RobotStatus;
import robocode.StatusEvent;

final class TrackerEventHandler implements EventHandler {
    private EnemyTracker tracker;

    TrackerEventHandler(EnemyTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void init(RobotContext context) {
        this.tracker.battlefield = new Battlefield(context.getBattleFieldWidth(), context.getBattleFieldHeight());
    }

    @Override
    public final void onRoundStart(StatusEvent event) {
        this.tracker.allEnemies.clear();
        this.tracker.nonSelfEnemies.clear();
        this.tracker.unseenEnemies.clear();
        this.tracker.waves.waves.clear();
        Iterator i = this.tracker.enemyView.iterator();

        while(i.hasNext()) {
            EnemyRobot enemy = (EnemyRobot)i.next();
            enemy.reset();
        }

    }

    @Override
    public final void onStatus(StatusEvent event) {
        RobotStatus status = event.getStatus();
        this.tracker.currentTime = status.getTime();
        // Passing fromStatus true adds self to the active sets but not to unseenEnemies.
        this.tracker.markActive(this.tracker.self, true);
        this.tracker.self.update(status.getTime(), status.getEnergy(), status.getX(), status.getY(), status.getHeadingRadians(), status.getVelocity());
    }

    @Override
    public final void onScannedRobot(EnemyObservation event) {
        EnemyRobot enemy = this.tracker.getEnemy(event.name);
        this.tracker.markActive(enemy, false);
        enemy.update(event.time, event.energy, event.x, event.y, event.heading, event.velocity);
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent event) {
        EnemyRobot enemy = this.tracker.getEnemy(event.getName());
        this.tracker.allEnemies.remove(enemy);
        this.tracker.nonSelfEnemies.remove(enemy);
        this.tracker.unseenEnemies.remove(enemy);
    }

    @Override
    public final void onCustomEvent(CustomEvent event) {
        Iterator enemies = this.tracker.enemies.iterator();

        while(enemies.hasNext()) {
            EnemyRobot me = (EnemyRobot)enemies.next();
            Iterable allEnemies = this.tracker.enemies;
            // Stays infinite when me is the only active robot, so safeDistance becomes infinity.
            double distanceSquared = Double.POSITIVE_INFINITY;
            Iterator others = allEnemies.iterator();

            while(others.hasNext()) {
                EnemyRobot other = (EnemyRobot)others.next();
                double distance;
                // Squared distances are compared and only the minimum is square-rooted; self
                // counts as a neighbour once a status event has added it.
                if (other != me && (distance = GeometryUtils.distanceSquared(me.state.position, other.state.position)) < distanceSquared) {
                    distanceSquared = distance;
                }
            }

            me.safeDistance = Math.sqrt(distanceSquared);
        }

        long time = event.getTime();
        Iterator waves = this.tracker.waves.waves.iterator();

        while(waves.hasNext()) {
            Wave wave = (Wave)waves.next();
            double distance = wave.distanceAt(time) - wave.getAngle();
            // A wave is dropped once the square of its positive gap between distanceAt and
            // getAngle exceeds metricFrom(null); a non-positive gap gives 0 and keeps it.
            double intensity = distance > 0.0D ? distance * distance : 0.0D;
            if (intensity > wave.metricFrom((Position)null)) {
                waves.remove();
            }
        }

    }

    @Override
    public final void paint(Graphics2D g) {
        Iterator i = this.tracker.waves.readOnlyWaves.iterator();

        while(i.hasNext()) {
            PaintableWave wave = (PaintableWave)i.next();
            // Waves are drawn at the tracker's latest status time.
            wave.paint(g, this.tracker.currentTime);
        }

    }
}
