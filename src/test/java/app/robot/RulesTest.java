package app.robot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

import robocode.util.Utils;

/**
 * The rules the jobs rest on, each group through the class that holds it.
 */
class RulesTest {
    @Test
    void firePowerFollowsDistanceEnergiesAndEnemyCount() {
        // ownEnergy, enemies, minEnemyEnergy (lowest fire power seen), distance, max enemy energy
        assertEquals(2.95, FirePowerSelector.computePower(100, 1, 3, 100, 100), 1e-9);
        assertEquals(1.95, FirePowerSelector.computePower(100, 1, 3, 200, 100), 1e-9);
        assertEquals(2.95, FirePowerSelector.computePower(100, 2, 3, 200, 100), 1e-9);
        // Far one-on-one: the opponent's lowest power, rounded down to a .x5 level.
        assertEquals(1.15, FirePowerSelector.computePower(100, 1, 1.23, 400, 100), 1e-9);
        // Never more than it takes to finish the strongest opponent: 0.35 deals 1.4 > 1.01.
        assertEquals(0.35, FirePowerSelector.computePower(100, 2, 3, 400, 1), 1e-9);
        // Own energy bands past 150.
        assertEquals(1.45, FirePowerSelector.computePower(35, 2, 3, 400, 100), 1e-9);
        assertEquals(0.1, FirePowerSelector.computePower(20, 2, 3, 400, 100), 1e-9);
        // 0.1 energy is always kept: nothing is left to fire.
        assertEquals(0, FirePowerSelector.computePower(0.15, 2, 3, 100, 100), 1e-9);
    }

    @Test
    void velocityIsLimitedForwardAndBackward() {
        assertEquals(8, TurnLimiter.clampVelocity(8, Double.POSITIVE_INFINITY, 8), 1e-9);
        // Accelerates by 1, brakes by 2.
        assertEquals(1, TurnLimiter.clampVelocity(0, 6, 8), 1e-9);
        assertEquals(6, TurnLimiter.clampVelocity(8, 0, 8), 1e-9);
        // Near the end it slows to what still stops in time: 6 away needs 4.
        assertEquals(4, TurnLimiter.clampVelocity(5, 6, 8), 1e-9);
        // A negative distance is driven in reverse.
        assertEquals(-1, TurnLimiter.clampVelocity(0, -100, 8), 1e-9);
        // Moving backward: braking gains 2, crossing zero only part of it.
        assertEquals(-6, TurnLimiter.clampVelocity(-8, Double.POSITIVE_INFINITY, 8), 1e-9);
        assertEquals(0.5, TurnLimiter.clampVelocity(-1, Double.POSITIVE_INFINITY, 8), 1e-9);
    }

    @Test
    void fastTrigAndGeometryMatchMath() {
        for (double a = -Math.PI; a <= Math.PI; a += 0.01) {
            assertEquals(Math.sin(a), FastTrig.sin(a), 1e-6);
            assertEquals(Math.cos(a), FastTrig.cos(a), 1e-5);
            assertEquals(Math.atan2(Math.sin(a), Math.cos(a)), FastTrig.atan2(Math.sin(a), Math.cos(a)), 1e-4);
            assertEquals(Math.acos(a / Math.PI), FastTrig.acos(a / Math.PI), 1e-5);
            assertEquals(Utils.normalRelativeAngle(a * 5), FastTrig.normalizeRadians(a * 5), 1e-12);
        }
        assertEquals(0, FastTrig.atan2(0, 0));
        // Robocode bearings: clockwise from north.
        assertEquals(Math.PI / 2, Geometry.angleBetween(0, 0, 1, 0), 1e-4);
        assertEquals(Math.PI, Math.abs(Geometry.angleBetween(0, 0, 0, -1)), 1e-4);
        assertEquals(25, Geometry.distanceSq(0, 0, 3, 4), 1e-12);
        assertEquals(1, Geometry.sign(-0.0));
        assertTrue(Geometry.contains(new java.awt.geom.Rectangle2D.Double(0, 0, 10, 10), 10, 0));
        assertEquals(40, Geometry.clamp(40, 10, 160), 1e-12);
        assertThrows(IllegalArgumentException.class, () -> Geometry.safeSin(4));
    }

    @Test
    void bytesAreFormattedInWholeBinaryUnits() {
        assertEquals("0B", ByteFormatter.format(0));
        assertEquals("1023B", ByteFormatter.format(1023));
        assertEquals("1KB", ByteFormatter.format(1024));
        assertEquals("1KB", ByteFormatter.format(1536));
        assertEquals("191KB", ByteFormatter.format(196_000));
        assertEquals("1EB", ByteFormatter.format(1L << 60));
        assertEquals("7EB", ByteFormatter.format(Long.MAX_VALUE));
        assertEquals("", ByteFormatter.format(-1));
    }

    @Test
    void inferredShotsWaitForTheGunToCool() {
        final Enemy enemy = new Enemy("sample.Fire");
        enemy.reset();
        enemy.record(0, 100, 100, 100, 0, 0);
        enemy.record(100, 100, 100, 100, 0, 0);
        final EnemyProfile profile = new EnemyProfile("sample.Fire", null);
        profile.history = enemy;
        profile.reset();

        // The start heat of 3 has not cooled at tick 20.
        assertEquals(0, profile.tryFire(0, 2, 20, false, false, false), 1e-9);
        // Read last at 39, dropped at 40: the shot is dated 39.
        assertEquals(2, profile.tryFire(39, 2, 40, false, false, false), 1e-9);
        // A checked shot while being hit: the 2.0 shot left heat 1.4, gone only after 14 ticks.
        assertEquals(0, profile.tryFire(44, 1, 45, false, true, false), 1e-9);
        assertEquals(1, profile.tryFire(54, 1, 55, false, true, false), 1e-9);
        // No shot outside 0.1 to 3.
        assertEquals(0, profile.tryFire(55, 3.5, 90, false, false, false), 1e-9);
        // A stronger checked shot at 69 leaves fireTime at 54; the plain path counts the cooling
        // of the 1.0 shot from 54, so its next shot is dated 70, the tick before the drop.
        assertEquals(3, profile.tryFire(69, 3, 70, false, true, false), 1e-9);
        assertEquals(1, profile.tryFire(70, 1, 71, false, false, false), 1e-9);
        assertEquals(70, profile.fireTime);
    }

    @Test
    void snapshotsBlendWithGrowingError() {
        final InterpolatedSnapshot older = new InterpolatedSnapshot();
        older.time = 10;
        final InterpolatedSnapshot newer = new InterpolatedSnapshot();
        newer.time = 20;
        newer.position.setPosition(10, 20);
        final InterpolatedSnapshot s = new InterpolatedSnapshot();

        s.interpolateBetween(newer, older, 13);
        assertEquals(3, s.position.getX(), 1e-9);
        assertEquals(6, s.position.getY(), 1e-9);
        assertEquals(24, s.error, 1e-9);

        s.extrapolateFrom(newer, older, 25);
        assertEquals(15, s.position.getX(), 1e-9);
        assertEquals(30, s.position.getY(), 1e-9);
        assertEquals(40, s.error, 1e-9);

        // With a single record the position holds and only the error grows.
        s.extrapolateFrom(newer, null, 25);
        assertEquals(10, s.position.getX(), 1e-9);
        assertEquals(20, s.position.getY(), 1e-9);
        assertEquals(40, s.error, 1e-9);
        assertFalse(s.isNil());
    }

    @Test
    void iteratorsRemoveBySwappingAndTheRingKeeps200() {
        final ObjectPool pool = new ObjectPool(3, Vector2::new);
        final Object a = pool.acquire(), b = pool.acquire(), c = pool.acquire();
        final List<Object> seen = new ArrayList<>();
        for (Iterator i = pool.iterator(); i.hasNext();) {
            final Object o = i.next();
            seen.add(o);
            if (o == a) {
                i.remove();
            }
        }
        // c moves into a's slot and is still visited; a stays past count for reuse.
        assertEquals(Arrays.asList(a, c, b), seen);
        assertEquals(2, pool.count);
        assertSame(a, pool.items[2]);

        final ObjectList list = new ObjectList();
        list.addAll(Arrays.asList("a", "b", "c"));
        for (Iterator i = list.iterator(); i.hasNext();) {
            if (i.next().equals("a")) {
                i.remove();
            }
        }
        assertEquals(Arrays.asList("c", "b"), new ArrayList<>(list));
        assertNull(list.items[2]);

        final Enemy enemy = new Enemy("sample.Walls");
        enemy.reset();
        for (int t = 0; t < 250; t++) {
            enemy.record(t, 100, t, 0, 0, 8);
        }
        int records = 0;
        for (Object ignored : enemyHistory(enemy)) {
            records++;
        }
        assertEquals(200, records);
        assertEquals(50, enemy.snapshotAt(50).position().getX(), 1e-9);
        assertTrue(enemy.snapshotAt(49).isNil());
    }

    private static RingBuffer enemyHistory(Enemy enemy) {
        try {
            final java.lang.reflect.Field history = Enemy.class.getDeclaredField("history");
            history.setAccessible(true);
            return ((RecordStore) history.get(enemy)).historyPool;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    void hitCandidatesSortByThreeTimesMinDropPlusMaxDrop() {
        final HitCandidate first = new HitCandidate(null, 0.5, 0);
        final HitCandidate second = new HitCandidate(null, 0.2, 1);
        final HitCandidate third = new HitCandidate(null, 0, 2);
        final List<HitCandidate> candidates = new ArrayList<>(Arrays.asList(third, second, first));
        Collections.sort(candidates);
        assertEquals(Arrays.asList(first, second, third), candidates);
        third.update(0, 1);
        Collections.sort(candidates);
        assertSame(third, candidates.get(0));
    }

    @Test
    void controllerFlagBits() {
        assertEquals(8, Controller.setFlag(0, 3));
        assertTrue(Controller.isFlagSet(8, 3));
        assertFalse(Controller.isFlagSet(8, 2));
        assertEquals(1, Controller.clearFlag(9, 3));
        assertEquals(Long.MIN_VALUE, Controller.setFlag(0, 63));
        assertTrue(Controller.isFlagSet(Long.MIN_VALUE, 63));
    }
}
