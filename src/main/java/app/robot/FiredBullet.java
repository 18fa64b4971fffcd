/*
 * Carries a bullet just fired and the robot's energy read right after firing.
 */
package app.robot;

import robocode.Bullet;

public final class FiredBullet {
    public final Bullet bullet;
    public final double energy;

    FiredBullet(Bullet bullet, double energy) {
        this.bullet = bullet;
        this.energy = energy;
    }
}
