/*
 * Infers enemy gunfire from energy readings. Events adjust a per-enemy expected energy for causes
 * they can see, while scans and hits queue the energy the enemy really reported; onCustomEvent
 * then reconciles the two. An unexplained drop is first offered as a plain shot. If that fails,
 * waves from other bots that may have struck the enemy are scored and their damage subtracted, and
 * the rest is offered as a shot. Gains are matched against hit bonuses queued in pendingDrop by
 * the enemy's hits on other bots.
 */
package app.robot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.CustomEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.Rules;
import robocode.StatusEvent;

public final class EnemyEnergyTracker implements RobotListener {
    private final RobotRegistry context;
    private final EnergyTracker energy;
    /**
     * The shared wave collection, handed to every profile so it can test which waves may have
     * struck that enemy.
     */
    private final Collection listeners;
    /**
     * Maps enemy name to EnemyProfile; it is filled only through targetFor, and profiles persist
     * across rounds.
     */
    private final HashMap targets = new HashMap();

    public EnemyEnergyTracker(RobotRegistry context, EnergyTracker energy,
            Collection listeners) {
        this.context = context;
        this.energy = energy;
        this.listeners = listeners;
    }

    /**
     * Returns the profile for a name. On first sight it creates the profile, wires in the wave
     * listener, the registry history and the shared waves, then resets it to 100 energy; later
     * calls with the same name return the same object.
     */
    public final EnemyProfile targetFor(String name) {
        EnemyProfile tracking = (EnemyProfile) this.targets.get(name);
        if (tracking == null) {
            tracking = new EnemyProfile(name, this);
            this.targets.put(name, tracking);
            tracking.listener = this.context.waveHandler;
            tracking.history = this.context.getEnemy(name);
            tracking.waves = this.listeners;
            tracking.reset();
        }
        return tracking;
    }

    @Override
    public final void onRoundStart(StatusEvent e) {
        // Profiles are kept across rounds; only their energy and shot-timing state return
        // to the start values.
        for (EnemyProfile entry : (Collection<EnemyProfile>) this.targets.values()) {
            entry.reset();
        }
    }

    /**
     * Empty because firing costs only our own energy, not the enemy's.
     */
    @Override
    public final void onEvent(FiredBullet bulletFired) {
    }

    @Override
    public final void onBulletHit(BulletHitEvent bulletHit) {
        EnemyProfile tracking = this.targetFor(bulletHit.getName());
        double energy = bulletHit.getEnergy();
        long time = bulletHit.getTime();
        // Our bullet cost the enemy its damage, so the expected energy falls before the reported
        // energy is queued as the next reading.
        tracking.energy -= Rules.getBulletDamage(bulletHit.getBullet()
                .getPower());
        tracking.recordHit(energy, time);
    }

    /**
     * A bullet-on-bullet collision changes no robot's energy.
     */
    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent bulletHitBullet) {
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent hitByBullet) {
        EnemyProfile tracking = this.targetFor(hitByBullet.getName());
        // The enemy's bullet hit us, so the enemy gains the hit bonus of 3 x power; the event
        // carries no enemy energy, so nothing is queued.
        tracking.energy += Rules.getBulletHitBonus(hitByBullet.getBullet()
                .getPower());
    }

    @Override
    public final void onHitRobot(HitRobotEvent hitRobot) {
        EnemyProfile tracking = this.targetFor(hitRobot.getName());
        double energy = hitRobot.getEnergy();
        long time = hitRobot.getTime();
        // Ramming costs the enemy ROBOT_HIT_DAMAGE (0.6), just as it costs us.
        tracking.energy -= Rules.ROBOT_HIT_DAMAGE;
        tracking.recordHit(energy, time);
    }

    @Override
    public final void onScan(ScanData scan) {
        EnemyProfile tracking = this.targetFor(scan.name);
        // A scan only queues the observed energy; the expected energy is unchanged.
        tracking.recordHit(scan.energy, scan.time);
    }

    @Override
    public final void onCustomEvent(CustomEvent e) {
        for (Enemy enemy : (Collection<Enemy>) this.context.inactiveView) {
            EnemyProfile t = this.targetFor(enemy.name);
            boolean zapping = this.energy.zapping;
            // Only a queued reading is processed; a pendingTime of -1 marks a reading already
            // consumed.
            if (t.pendingTime != -1L) {
                if (zapping) {
                    // While our own energy falls by the 0.1 zap, the enemy is assumed to lose the
                    // same amount.
                    t.energy -= 0.1D;
                }

                if (t.energy < 0.0D) {
                    t.energy = 0.0D;
                }

                long lastTime = t.lastTime;
                // Positive when the enemy has less than expected: expected 80.0 and observed 78.0
                // give 2.0, a candidate 2.0-power shot.
                double energyDrop = -(t.pendingEnergy - t.energy);
                // Any inferred shot is dated one tick before the reading.
                long time = t.pendingTime - 1L;
                // The reading becomes the new baseline and is consumed, so each reading is
                // reconciled once.
                t.energy = t.pendingEnergy;
                t.lastTime = t.pendingTime;
                t.pendingTime = -1L;
                // First try the whole drop as a shot, judged against the gun heat of the last
                // accepted shot; a non-zero result means it fit.
                if (t.tryFire(lastTime, energyDrop, time, false, false, false) == 0.0D) {
                    if (energyDrop > 0.01D) {
                        // the drop was not a plain shot: look for waves of other bots that may have hit this one
                        boolean canFire = t.gunHeatAt(time) <= 0.0D;
                        double lastPower = t.lastPower;
                        // The window runs from just after the previous reading to one tick after
                        // the shot time.
                        long timeBefore = lastTime + 1L;
                        long timeAfter = time + 1L;
                        ArrayList candidates = new ArrayList();
                        for (EnemyWave wave : (Collection<EnemyWave>) t.waves) {
                            if (wave.enemy() != t.history) {
                                double offset0 = t.angleOffset(wave, timeBefore);
                                double offset1 = t.angleOffset(wave, timeAfter);
                                // Each offset is the ticks between wave front and enemy at one end
                                // of the window; opposite signs mean the front crossed the enemy
                                // inside it, so the offset is 0, else the nearer miss counts.
                                double offset = offset0 * offset1 < 0.0D ? 0.0D
                                        : Math.min(Math.abs(offset0), Math.abs(offset1));
                                // Damage mismatch; with the gun cool, the drop minus a lastPower
                                // shot is also tried and the closer fit is kept.
                                double weakDmg = Math.abs(energyDrop - wave.damage());
                                if (canFire) {
                                    weakDmg = Math.min(weakDmg,
                                            Math.abs(energyDrop - lastPower - wave.damage()));
                                }
                                // minDrop holds the mismatch and maxDrop the tick offset, so a
                                // lower score means a likelier hit.
                                candidates.add(new HitCandidate(wave, weakDmg, offset));
                            }
                        }

                        Collections.sort(candidates);
                        double remaining = energyDrop;
                        double remainingWithFire = energyDrop - lastPower;
                        ArrayList hits = new ArrayList();
                        ArrayList hitsWithFire = new ArrayList();
                        // Greedily keep the best-scored waves whose damage still fits the drop,
                        // within 0.01. A parallel pass first reserves lastPower for a shot.
                        // Example: a drop of 7.0 with two waves of damage 4.0 keeps only the
                        // first, leaving 3.0.
                        for (HitCandidate c : (ArrayList<HitCandidate>) candidates) {
                            double d = c.wave.damage();
                            if (remaining - d > -0.01D) {
                                remaining -= d;
                                hits.add(c);
                            }

                            if (canFire && remainingWithFire - d > -0.01D) {
                                remainingWithFire -= d;
                                hitsWithFire.add(c);
                            }
                        }

                        ArrayList candidateList;
                        // The variant that includes a shot wins whenever it matched at least one
                        // wave.
                        if (hitsWithFire.size() > 0) {
                            candidateList = hitsWithFire;
                            remaining = remainingWithFire;
                        } else {
                            candidateList = hits;
                        }

                        if (!candidateList.isEmpty()) {
                            for (HitCandidate c : (ArrayList<HitCandidate>) candidateList) {
                                // Each mismatch is capped by the unexplained remainder; the scores
                                // are then recomputed and re-sorted.
                                double clampedEnergy = Math.min(c.minDrop, remaining);
                                c.update(clampedEnergy, c.maxDrop);
                            }

                            Collections.sort(candidateList);
                            if (candidateList.isEmpty() && candidates.size() > 0) {
                                candidateList.add(candidates.get(0));
                            }

                            ArrayList realWaves = new ArrayList();
                            for (HitCandidate c : (ArrayList<HitCandidate>) candidateList) {
                                EnemyWave wave = c.wave;
                                // Only a score under 10 counts as a real hit: a mismatch of 2 with
                                // an offset of 4 scores 10 and is merely logged.
                                if (c.score < 10.0D) {
                                    realWaves.add(c.wave);
                                    RobotLog.fileLog
                                            .printf("%s <- possible hit %g vs %g; %g <- (%g, %g)",
                                                    t.history,
                                                    energyDrop,
                                                    wave.damage(),
                                                    c.score,
                                                    c.minDrop,
                                                    c.maxDrop);
                                    continue;
                                }

                                RobotLog.fileLog
                                        .printf("%s <- ignore hit %g vs %g; %g <- (%g, %g)",
                                                t.history,
                                                energyDrop,
                                                wave.damage(),
                                                c.score,
                                                c.minDrop,
                                                c.maxDrop);
                            }

                            double sumDamageNoHit = energyDrop;
                            // Subtract each accepted hit's damage where it still fits; what is
                            // left is offered as a possible shot.
                            for (EnemyWave wave : (ArrayList<EnemyWave>) realWaves) {
                                double d = wave.damage();
                                if (sumDamageNoHit - d > -0.01D) {
                                    sumDamageNoHit -= d;
                                }

                                // the shooter gets its hit bonus back
                                t.tracker.targetFor(
                                        wave.enemy().name).pendingDrop += wave
                                        .hitBonus();
                            }

                            // captureWinner is set when hits were found, which makes tryFire
                            // measure gun heat from the latest inferred shot.
                            t.fireAndCheck(lastTime,
                                    sumDamageNoHit, time,
                                    !realWaves.isEmpty(),
                                    false, energyDrop);
                        } else {
                            // No wave fit, so the whole drop is offered; fireAndCheck may clamp it
                            // or substitute lastPower.
                            t.fireAndCheck(lastTime, energyDrop, time,
                                    false, false, energyDrop);
                        }

                        // After a drop has been handled, any owed bonus is discarded.
                        t.pendingDrop = 0.0D;
                        continue;
                    }

                    // Not a drop: finalDrop is the gain, and bDrop is the bonus still owed for
                    // hits on other bots.
                    double finalDrop = -energyDrop;
                    double bDrop = t.pendingDrop > 0.0D ? t.pendingDrop : 0.0D;
                    double drop = finalDrop - bDrop;
                    if (finalDrop > 0.01D) {
                        // A gain smaller than the owed bonus suggests the enemy fired in between.
                        // Example: 3.0 owed and 1.0 gained give drop -2.0, so a 2.0 shot is tried;
                        // if accepted, drop returns to 0.
                        if (drop < -0.01D) {
                            double gainDrop = -drop;
                            RobotLog.fileLog
                                    .printf("%s: energyDrop %g -> %g",
                                            t.history, energyDrop, gainDrop);
                            double fde = t.fireAndCheck(lastTime,
                                    gainDrop, time, false, true,
                                    energyDrop);
                            drop += fde;
                        }

                        // Whatever is not explained is carried to the next reading.
                        t.pendingDrop = -drop;
                        continue;
                    }

                    // A bonus was owed but no gain was seen; it is logged and discarded.
                    if (drop < -0.01D) {
                        RobotLog.fileLog
                                .printf("%s <- ignored gain %g -> %g",
                                        t.history, finalDrop, drop);
                    }

                    t.pendingDrop = 0.0D;
                    continue;
                }

                // Reached only when the first tryFire accepted the drop as a shot.
                t.pendingDrop = 0.0D;
            }
        }
    }
}
