/*
 * Tracks this robot's own energy to detect the 0.1-per-tick zap. Events apply their known effects
 * to an expected value, onStatusAfter stores the real value, and onCustomEvent compares the two
 * and then resyncs. EnemyEnergyTracker reads the resulting zapping flag.
 */
package app.robot;

import robocode.BulletHitEvent;
import robocode.CustomEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.Rules;
import robocode.StatusEvent;

public final class EnergyTracker implements RobotListener {
    private double energy;
    private double lastEnergy;
    public boolean zapping;

    @Override
    public final void onRoundStart(StatusEvent e) {
        this.energy = 100.0D;
        this.lastEnergy = 100.0D;
        this.zapping = false;
    }

    @Override
    public final void onStatusAfter(StatusEvent e) {
        this.lastEnergy = e.getStatus().getEnergy();
    }

    @Override
    public final void onEvent(FiredBullet bulletFired) {
        this.energy -= bulletFired.bullet.getPower();
        this.lastEnergy = bulletFired.energy;
    }

    @Override
    public final void onBulletHit(BulletHitEvent bulletHit) {
        this.energy += Rules.getBulletHitBonus(bulletHit.getBullet().getPower());
    }

    @Override
    public final void onHitRobot(HitRobotEvent hitRobot) {
        this.energy -= Rules.ROBOT_HIT_DAMAGE;
    }

    @Override
    public final void onWallDamage(WallDamageEvent wallDamage) {
        this.energy -= wallDamage.damage;
    }

    @Override
    public final void onHitByBullet(HitByBulletEvent hitByBullet) {
        this.energy -= Rules.getBulletDamage(hitByBullet.getBullet().getPower());
    }

    @Override
    public final void onCustomEvent(CustomEvent e) {
        if (this.energy < 0.0D) {
            this.energy = 0.0D;
            RobotLog.out.println("I die");
        }

        // Expected minus actual: an unexplained loss of 0.1 sets zapping, zero clears it, and any
        // other value leaves the flag as it was.
        double energyDrop = -(this.lastEnergy - this.energy);
        if (!Geometry.approxEqual(energyDrop, 0.0D)) {
            if (Geometry.approxEqual(energyDrop, 0.1D)) {
                this.setZapping(true);
            } else {
                RobotLog.out.printf("my drop=%g", energyDrop);
            }
        } else {
            this.setZapping(false);
        }

        // Expected energy is reset to the real value, so each check covers only the changes since
        // the previous one.
        this.energy = this.lastEnergy;
    }

    private void setZapping(boolean zapped) {
        // Logs only when the state changes.
        if (this.zapping ^ zapped) {
            if (zapped) {
                RobotLog.out.println("EnergyZap begins");
            } else {
                RobotLog.out.println("EnergyZap ends");
            }
        }

        this.zapping = zapped;
    }
}
