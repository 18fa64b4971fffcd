package app.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GunTest {
    @Test
    void turnsTowardTheTargetAndFiresOnceCool() {
        final Harness h = new Harness();
        h.answers.put("getGunHeat", 3.0);
        long t = 1;
        // A still opponent 200 to the east, seen every tick.
        for (; t <= 60; t++) {
            h.status(t);
            h.scan("sample.SittingDuck", Math.PI / 2, 200, 100, 0, 0);
            h.endTurn();
        }
        assertEquals(Math.PI / 2, h.last("setTurnGun"), 18.0 / 200);
        assertTrue(Double.isNaN(h.last("setFire")), "fired with a hot gun");

        h.answers.put("getGunHeat", 0.0);
        h.status(t);
        // FirePowerSelector: one opponent between 150 and 350 away, full energy on both sides.
        assertEquals(1.95, h.last("setFire"), 1e-9);
    }
}
