/*
 * A bullet wave fired at one tick from an origin; its speed, damage, radius and hit bonus all
 * follow from power through the Rules formulas.
 */
package app.robot;

import robocode.Rules;

public interface EnemyWave {
    Enemy enemy();

    long time();

    double power();

    Point origin();

    double reach();

    boolean fromHit();

    default double speed() {
        return Rules.getBulletSpeed(this.power());
    }

    default double damage() {
        return Rules.getBulletDamage(this.power());
    }

    default double distanceAt(long time) {
        // The radius is the ticks since firing times speed; the double overload allows half-tick
        // times.
        return (time - this.time()) * this.speed();
    }

    default double distanceAt(double time) {
        return (time - this.time()) * this.speed();
    }

    default double maxReach(ArenaCorners arena) {
        return arena.maxDistanceToCorner(this.origin());
    }

    default double hitBonus() {
        return Rules.getBulletHitBonus(this.power());
    }
}
