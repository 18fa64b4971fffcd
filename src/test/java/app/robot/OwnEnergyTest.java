/*
 * Runs the robot through three ticks with the test harness to check own-energy accounting. The
 * drop to 97 comes with a wall hit at the predicted speed, so it counts as explained. A further
 * 0.1 loss with nothing to explain it must start the inactivity-drain handling.
 */
package app.robot;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import robocode.HitWallEvent;

class OwnEnergyTest {
    @Test
    void wallDamageFromPredictedVelocityAndTheInactivityDrain() {
        final Harness h = new Harness();
        // Full speed with room ahead: the next velocity is 8, a wall then costs 8 / 2 - 1 = 3.
        h.answers.put("getVelocity", 8.0);
        h.answers.put("getDistanceRemaining", 100.0);
        h.status(1);
        h.endTurn();

        h.answers.put("getEnergy", 97.0);
        h.status(2);
        h.basic.onHitWall(new HitWallEvent(0));
        h.endTurn();
        // The wall hit at speed 8 accounts for the drop to 97, so no unexplained drop may be
        // reported.
        assertFalse(h.output.toString().contains("my drop"), h.output.toString());

        h.answers.put("getEnergy", 96.9);
        h.status(3);
        h.endTurn();
        assertTrue(h.output.toString().contains("EnergyZap begins"), h.output.toString());
    }
}
