/*
 * A shared do-nothing wave for places that need a wave but have none. It has zero power, time,
 * speed, radius and reach, belongs to NullEnemies.NONE and is marked fromHit. damage and hitBonus
 * come from the Rules formulas at power 0.
 */
package app.robot;

public final class NullWave implements EnemyWave {
    public static final NullWave INSTANCE = new NullWave();
    private final Point origin = new Vector2();

    private NullWave() {
    }

    @Override
    public final Enemy enemy() {
        return NullEnemies.NONE;
    }

    @Override
    public final long time() {
        return 0L;
    }

    @Override
    public final double power() {
        return 0.0D;
    }

    @Override
    public final Point origin() {
        return this.origin;
    }

    @Override
    public final double reach() {
        return 0.0D;
    }

    @Override
    public final boolean fromHit() {
        return true;
    }

    @Override
    public final double speed() {
        return 0.0D;
    }

    @Override
    public final double distanceAt(long time) {
        return 0.0D;
    }

    @Override
    public final double maxReach(ArenaCorners arena) {
        return 0.0D;
    }
}
