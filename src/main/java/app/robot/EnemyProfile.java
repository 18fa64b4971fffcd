/*
 * Per-enemy state for inferring shots from energy: expected energy, the queued reading, the
 * carried hit bonus, and two shot records used for gun-heat checks. tryFire decides whether a
 * power fits the gun heat, dates the shot to the earliest tick the gun was cool, records it and
 * sends a WaveRecord to the listener. fireAndCheck adapts a raw drop before calling tryFire. Gun
 * heat is rebuilt by counting down 0.1 per tick from the heat of the recorded shot.
 */
package app.robot;

import java.util.Collection;

import robocode.Rules;

public final class EnemyProfile {
    final EnemyEnergyTracker tracker;
    WaveListener listener;
    private final String name;

    Enemy history;
    Collection waves;

    /**
     * fireTime and lastPower describe the last accepted shot, used when no gun-heat flag is set;
     * baseTime and basePower track the latest inferred shot of any kind.
     */
    public long fireTime;
    public double lastPower;

    double energy;
    long lastTime;

    double pendingEnergy;
    long pendingTime;
    /**
     * The hit bonus the enemy is still owed for hitting others, or negative when gains outran it.
     */
    double pendingDrop;

    private long baseTime;
    private double basePower;

    public EnemyProfile(String name, EnemyEnergyTracker tracker) {
        this.name = name;
        this.tracker = tracker;
    }

    /**
     * Restores the round-start values; lastPower, basePower, lastTime and the pending reading are
     * kept.
     */
    public final void reset() {
        this.energy = 100.0D;
        this.baseTime = 0L;
        this.fireTime = 0L;
        this.pendingDrop = 0.0D;
    }

    final void recordHit(double hitEnergy, long hitTime) {
        this.pendingEnergy = hitEnergy;
        this.pendingTime = hitTime;
    }

    final double fireAndCheck(long previousTime, double energyDrop,
                              long currentTime, boolean captureWinner, boolean allowFireInference, double energyDropBackup) {
        double lastPowerLocal = this.lastPower;
        boolean tweaked = false;
        double firedTemp = 0.0D;
        // Any drop under 3.01 is clamped into the legal range of 0.1 to 3 before testing, so even
        // a tiny drop is tried as a 0.1 shot.
        if (energyDrop < 3.01D) {
            firedTemp = this.tryFire(previousTime,
                    Geometry.clamp(Rules.MIN_BULLET_POWER, energyDrop, Rules.MAX_BULLET_POWER),
                    currentTime, false, captureWinner, allowFireInference);
        } else if (lastPowerLocal < energyDrop) {
            // drop too large for a single shot: assume the last known power was fired
            tweaked = true;
            firedTemp = this.tryFire(previousTime, lastPowerLocal, currentTime,
                    true, captureWinner, allowFireInference);
        }

        if (firedTemp != 0.0D && !Geometry.approxEqual(energyDropBackup, firedTemp)) {
            RobotLog.out.printf("%s fired %g <- %g %s last = %g", this.history,
                    firedTemp, energyDropBackup, (tweaked ? "tweaked " : "")
                            + (captureWinner ? "while being hit"
                            : allowFireInference ? "while gaining bonus" : ""),
                    lastPowerLocal);
        }

        // Any gap of more than 0.09 either way between the offered drop and the accepted power is
        // logged; the method returns 0 when nothing fit.
        double niceFire = energyDrop - firedTemp;
        if (Math.abs(niceFire) > 0.09D) {
            RobotLog.fileLog.printf("%s <- extra drop %g",
                    this.history, niceFire);
        }

        return firedTemp;
    }

    final double angleOffset(EnemyWave wave, long time) {
        Point v = this.history.snapshotAt(time).position();
        double actualDistance = Geometry.distance(wave.origin(), v);
        double refDistance = wave.distanceAt(time + 0.5D);
        // Ticks by which the wave front falls short of the enemy, using the radius half a tick
        // later. An enemy 300 away with radius 280 and speed 14 gives about 1.43; a negative value
        // means the front has passed.
        return (actualDistance - refDistance) / wave.speed();
    }

    final double tryFire(long lastFireTime, double firepower,
                         long currentTime, boolean firedByItself, boolean captureWinner,
                         boolean allowFireInference) {
        // When any flag is set, heat is measured from the latest inferred shot rather than from
        // the last accepted one.
        boolean checkGunHeat = firedByItself || captureWinner
                || allowFireInference;
        if (0.09D < firepower && firepower < 3.01D) {
            double gunHeatAt;
            if (checkGunHeat) {
                gunHeatAt = this.gunHeatAt(currentTime);
            } else {
                gunHeatAt = gunHeatAfter(currentTime, this.fireTime, this.lastPower);
            }

            // The 1e-8 tolerance absorbs rounding from the repeated 0.1 subtractions.
            if (gunHeatAt < 1.0E-8D) {
                firepower = Geometry.clamp(Rules.MIN_BULLET_POWER, firepower, Rules.MAX_BULLET_POWER);
                double testGunHeat = checkGunHeat
                        ? gunHeatOf(this.baseTime, this.basePower)
                        : gunHeatOf(this.fireTime, this.lastPower);
                long firstFireTime = checkGunHeat ? this.baseTime : this.fireTime;

                // earliest tick at which the gun could have cooled down
                while (firstFireTime < currentTime) {
                    ++firstFireTime;
                    if ((testGunHeat -= 0.1D) < 1.0E-8D) {
                        break;
                    }
                }

                // The shot is dated no earlier than cooling allows: a 2.0 shot at tick 100 has
                // heat 1.4, so counting stops at tick 114, and any earlier lastFireTime is raised
                // to that tick.
                lastFireTime = firstFireTime > lastFireTime ? firstFireTime
                        : lastFireTime;
                // A shot inferred under a gun-heat flag replaces the accepted record only when its
                // power is below lastPower + 0.1.
                if (!checkGunHeat || firepower < this.lastPower + 0.1D) {
                    this.lastPower = firepower;
                    this.fireTime = lastFireTime;
                }

                this.baseTime = lastFireTime;
                this.basePower = firepower;

                // The wave starts where the history places the enemy at the shot tick, with that
                // estimate's error.
                Snapshot nextFire = this.history.snapshotAt(this.baseTime);
                if (nextFire.isNil()) {
                    RobotLog.out.printf("PosFrame.isNil()");
                }

                Vector2 firePosition = new Vector2();
                firePosition.setPosition(nextFire.position());
                double error = nextFire.error();

                WaveRecord wave = new WaveRecord(this.name,
                        this.baseTime, firepower,
                        firePosition, error, checkGunHeat);

                if (this.listener != null) {
                    this.listener.onWave(wave);
                }

                return firepower;
            }
        }

        return 0.0D;
    }

    final double gunHeatAt(long time) {
        return gunHeatAfter(time, this.baseTime, this.basePower);
    }

    /**
     * The heat of the given shot minus 0.1 for each tick since; the result can go negative once
     * the gun is cool.
     */
    private static double gunHeatAfter(long time, long baseFireTime, double firePower) {
        double gunHeat = gunHeatOf(baseFireTime, firePower);

        for (long t = baseFireTime; t < time; ++t) {
            gunHeat -= 0.1D;
        }

        return gunHeat;
    }

    private static double gunHeatOf(long fireTime, double power) {
        // A fire time of 0 stands for round start with heat 3.0; otherwise Rules gives 1 + power /
        // 5.
        return fireTime == 0L ? 3.0D : Rules.getGunHeat(power);
    }
}
