package app.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FireDetectionTest {
    @Test
    void energyDropWithCoolGunBecomesAWaveOfThatPower() {
        final Harness h = new Harness();
        // Past tick 30 the opponent's gun has cooled from its start heat of 3.
        h.shotFrom("sample.Shooter");

        final ObjectPool samples = Harness.find(GunModule.class).waveList_.samples;
        assertEquals(1, samples.count);
        final Target wave = (Target) samples.items[0];
        assertEquals(2.0, wave.power(), 1e-9);
        assertEquals("sample.Shooter", wave.enemy().name);
    }
}
