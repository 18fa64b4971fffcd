package app.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.sf.robocode.security.HiddenAccess;
import robocode.Bullet;
import robocode.BulletHitEvent;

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

        // Our bullet of power 1 hits it for 4 with its gun cool again: that drop is no shot.
        h.status(60);
        final BulletHitEvent hit = new BulletHitEvent("sample.Shooter", 94,
                new Bullet(0, 0, 0, 1, "aaa.mega.Scalar", "sample.Shooter", false, 1));
        HiddenAccess.setEventTime(hit, 60);
        h.basic.onBulletHit(hit);
        h.scan("sample.Shooter", 0, 300, 94, 0, 0);
        h.endTurn();
        assertEquals(1, samples.count);
    }
}
