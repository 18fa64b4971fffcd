package app.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RadarTest {
    @Test
    void spinsUntilSeenThenTurnsByOnePointNineTheBearing() {
        final Harness h = new Harness();
        h.status(1);
        h.endTurn();
        // No opponent seen yet: the radar spins without end.
        assertEquals(Double.POSITIVE_INFINITY, Math.abs(h.last("setTurnRadar")));

        h.status(2);
        h.scan("sample.Target", 0.5, 200, 100, 0, 0);
        h.endTurn();
        assertEquals(0.5 * 1.9, h.last("setTurnRadar"), 1e-3);

        // One tick missed: it turns toward the last position once more, then spins again.
        h.status(3);
        h.endTurn();
        assertEquals(0.5 * 1.9, h.last("setTurnRadar"), 1e-3);
        h.status(4);
        h.endTurn();
        assertEquals(Double.POSITIVE_INFINITY, h.last("setTurnRadar"));
    }
}
