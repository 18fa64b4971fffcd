/*
 * Drives the robot through the harness with two scans of one opponent, and checks that a scan
 * becomes a position measured from the robot at (400, 300). It also checks that a snapshot between
 * the two scan ticks lies on the line joining them.
 */
package app.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class EnemyRecordsTest {
    @Test
    void scanBecomesAPositionAndSnapshotsInterpolate() {
        final Harness h = new Harness();
        h.answers.put("getBodyHeading", Math.PI / 2);
        h.status(1);
        // Bearing π/4 off a heading of π/2: absolute 3π/4, toward the lower right.
        h.scan("sample.Target", Math.PI / 4, 100, 100, 0, 0);
        h.endTurn();
        final RobotRegistry registry = Harness.find(RobotRegistry.class);
        final Enemy enemy = registry.getEnemy("sample.Target");
        // Absolute bearing and distance give the offset: its sine for x and its cosine for y.
        final double x = 400 + 100 * Math.sin(3 * Math.PI / 4);
        final double y = 300 + 100 * Math.cos(3 * Math.PI / 4);
        assertEquals(x, enemy.state.position.getX(), 1e-9);
        assertEquals(y, enemy.state.position.getY(), 1e-9);

        h.status(11);
        // Bearing -π/2: absolute 0, straight up.
        h.scan("sample.Target", -Math.PI / 2, 100, 100, 0, 0);
        h.endTurn();
        assertEquals(100, registry.self.nearestDistance, 1e-9);

        // Tick 6 is halfway between ticks 1 and 11, so the expected position is the midpoint of
        // the two scans, the second being (400, 400).
        final Snapshot between = enemy.snapshotAt(6);
        assertEquals((x + 400) / 2, between.position().getX(), 1e-9);
        assertEquals((y + 400) / 2, between.position().getY(), 1e-9);
        assertEquals(40, between.error(), 1e-9);
    }
}
