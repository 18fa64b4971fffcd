/*
 * Holds one enemy's latest scan state. Each scan appends a (time, x, y) triple to a shared history
 * and adds one Wave, which points at its own triple. Gun samples these waves to replay how the
 * enemy moved after similar moments. index comes from the shared robot.count, so each tracker gets
 * its own slot in arrays and flag masks sized by that counter.
 */
package app.robot;

import java.awt.geom.Point2D;
import java.util.ArrayList;

final class EnemyTracker implements EnemyModel {

    final String name;
    final Point2D position;

    private DoubleList history;
    final ArrayList waves;

    final int index;
    double heading;
    double velocity;
    double energy;
    double direction;
    double lateralVelocity;
    double lateralDirection;
    Wave lastWave;
    double distanceSq;
    private Controller robot;


    EnemyTracker(Controller robot, String name) {
        this.robot = robot;
        position = new Point2D.Double();
        history = new DoubleList();
        waves = new ArrayList();
        lastWave = Controller.noWave;
        this.name = name;
        // Post-increment: the first tracker gets 0, the next 1, and robot.count ends as the number
        // of trackers made.
        index = robot.count++;
    }

    @Override
    public final void reset() {
        energy = 100;
        direction = 1;
        lateralDirection = 1;
        lastWave = Controller.noWave;
    }

    @Override
    public final void onScan(ScanData e) {
        position.setLocation(e.x, e.y);
        distanceSq = position.distanceSq(robot.position);

        Wave w = new Wave();
        w.fireTime = robot.time;
        w.history = history;
        w.originX = e.x;
        w.originY = e.y;
        w.heading = e.heading;

        // Zero-energy scans add neither history nor a wave, yet the wave still becomes lastWave
        // below.
        if (e.energy != 0) {
            w.bufferIndex = history.size;
            // Three values per scan, so bufferIndex always lands on a time entry and Gun can step
            // through in threes.
            history.add(robot.time).add(e.x).add(e.y);
            waves.add(w);
        }

        heading = e.heading;
        velocity = e.velocity;
        energy = e.energy;

        // A stopped enemy keeps its previous direction, and its wave keeps direction 0.
        if (e.velocity != 0) w.direction = direction = Math.signum(e.velocity);
        lastWave = w;
    }

    @Override
    public final String toString() {
        return name;
    }
}
