/*
 * An immutable wave whose speed and farthest-corner distance are computed once, from its power and
 * arena, at construction. maxReach returns that stored value and ignores its argument, so the
 * arena given to the constructor is the one that counts. It draws reach in yellow and the current
 * front in black, fainter for waves from hits.
 */
package app.robot;

import java.awt.Color;
import java.awt.Graphics2D;

import robocode.Rules;

public final class RealWave implements PaintableWave {
    private final Enemy enemy;
    private final long time;
    private final double power;
    private final Point origin;
    private final double reach;
    private final double speed;
    private final boolean fromHit;
    private final double maxReach;

    public RealWave(Enemy enemy, long initialTime, double initialPower, Point initialOrigin, double initialReach, boolean fromHit, ArenaCorners arena) {
        this.enemy = enemy;
        this.time = initialTime;
        this.power = initialPower;
        this.origin = initialOrigin;
        this.reach = initialReach;
        // Cached, so speed() and the distanceAt defaults that use it need no Rules call.
        this.speed = Rules.getBulletSpeed(initialPower);
        this.fromHit = fromHit;
        this.maxReach = arena.maxDistanceToCorner(initialOrigin);
    }

    @Override
    public final Enemy enemy() {
        return this.enemy;
    }

    @Override
    public final long time() {
        return this.time;
    }

    @Override
    public final double power() {
        return this.power;
    }

    @Override
    public final Point origin() {
        return this.origin;
    }

    @Override
    public final double reach() {
        return this.reach;
    }

    @Override
    public final boolean fromHit() {
        return this.fromHit;
    }

    @Override
    public final double speed() {
        return this.speed;
    }

    @Override
    public final double maxReach(ArenaCorners arena) {
        return this.maxReach;
    }

    @Override
    public final void paint(Graphics2D g, long time) {
        PaintableWave.drawWave(this, g, time, new Color(1.0F, 1.0F, 0.0F, 0.5F), this.fromHit ?
                new Color(0.0F, 0.0F, 0.0F, 0.1F) : new Color(0.0F, 0.0F, 0.0F, 0.5F));
    }
}
