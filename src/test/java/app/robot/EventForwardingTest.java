/*
 * Checks that a robot death event handed to the basic listener removes the dead opponent from the
 * enemies and others views of the registry, leaving only the other scanned opponent.
 */
package app.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import robocode.RobotDeathEvent;

class EventForwardingTest {
    @Test
    void robotDeathDropsTheOpponentFromTheRegistries() {
        final Harness h = new Harness();
        h.answers.put("getOthers", 2);
        h.status(1);
        h.scan("sample.Walls", 0, 200, 100, 0, 0);
        h.scan("sample.Fire", Math.PI, 200, 100, 0, 0);
        h.endTurn();
        final RobotRegistry registry = Harness.find(RobotRegistry.class);
        final Enemy walls = registry.getEnemy("sample.Walls");
        // Both scanned opponents count as others; self is left out of that set.
        assertEquals(2, registry.othersView.size());

        h.basic.onRobotDeath(new RobotDeathEvent("sample.Walls"));
        assertFalse(registry.enemies.contains(walls));
        assertFalse(registry.othersView.contains(walls));
        assertEquals(1, registry.othersView.size());
    }
}
