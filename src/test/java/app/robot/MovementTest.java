package app.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MovementTest {
    @Test
    void turnsAndDrivesAwayFromTheOpponent() {
        final Harness h = new Harness();
        for (long t = 1; t <= 3; t++) {
            h.status(t);
            // The opponent is straight ahead, 200 up.
            h.scan("sample.Target", 0, 200, 100, 0, 0);
            h.endTurn();
        }
        // The least risky point lies behind: no turn, and it backs away.
        assertEquals(0, h.last("setTurnBody"), 1e-3);
        assertTrue(h.last("setMove") < -1, "setMove " + h.last("setMove"));
    }
}
