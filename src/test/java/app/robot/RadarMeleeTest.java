package app.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import robocode.RobotDeathEvent;

class RadarMeleeTest {
    @Test
    void sweepsTowardTheOldestScanAndDropsTheDead() {
        final Harness h = new Harness();
        h.answers.put("getOthers", 2);
        h.status(1);
        h.scan("sample.Walls", 0.5, 200, 100, 0, 0);
        h.scan("sample.Fire", -2.0, 200, 100, 0, 0);
        h.endTurn();
        // Walls was scanned longest ago: sweep right, toward it.
        assertEquals(Double.POSITIVE_INFINITY, h.last("setTurnRadar"));

        h.status(2);
        h.scan("sample.Walls", 0.5, 200, 100, 0, 0);
        h.endTurn();
        // Now Fire is the oldest: sweep left.
        assertEquals(Double.NEGATIVE_INFINITY, h.last("setTurnRadar"));

        h.answers.put("getOthers", 1);
        h.status(3);
        h.basic.onRobotDeath(new RobotDeathEvent("sample.Fire"));
        h.scan("sample.Walls", 0.5, 200, 100, 0, 0);
        h.endTurn();
        // Fire is gone: the radar locks on Walls.
        assertEquals(0.5 * 1.9, h.last("setTurnRadar"), 1e-3);
    }
}
