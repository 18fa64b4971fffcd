package app.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FireDetectionTest {
    @Test
    void energyDropWithCoolGunBecomesAWaveOfThatPower() {
        final Harness h = new Harness();
        // Past tick 30 the opponent's gun has cooled from its start heat of 3.
        h.status(40);
        h.scan("sample.Shooter", 0, 300, 100, 0, 0);
        h.endTurn();
        h.status(41);
        h.scan("sample.Shooter", 0, 300, 98, 0, 0);
        h.endTurn();

        final ObjectPool samples = Harness.find(GunModule.class).waveList_.samples;
        assertEquals(1, samples.count);
        final Target wave = (Target) samples.items[0];
        assertEquals(2.0, wave.power(), 1e-9);
        assertEquals("sample.Shooter", wave.enemy().name);
    }
}
