/*
 * A base for waves that wrap another wave: every EnemyWave call is forwarded to inner, which
 * starts as NullWave.INSTANCE and can be replaced by subclasses through the protected field. The
 * forwarding methods are final. damage, hitBonus and the double distanceAt use defaults that read
 * the forwarded power and speed, so every value follows inner.
 */
package app.robot;

public abstract class WaveDecorator implements EnemyWave {
    protected EnemyWave inner;

    protected WaveDecorator() {
        this(NullWave.INSTANCE);
    }

    private WaveDecorator(EnemyWave inner) {
        this.inner = inner;
    }

    @Override
    public final Enemy enemy() {
        return this.inner.enemy();
    }

    @Override
    public final long time() {
        return this.inner.time();
    }

    @Override
    public final double power() {
        return this.inner.power();
    }

    @Override
    public final Point origin() {
        return this.inner.origin();
    }

    @Override
    public final double reach() {
        return this.inner.reach();
    }

    @Override
    public final boolean fromHit() {
        return this.inner.fromHit();
    }

    @Override
    public final double speed() {
        return this.inner.speed();
    }

    @Override
    public final double distanceAt(long time) {
        return this.inner.distanceAt(time);
    }

    @Override
    public final double maxReach(ArenaCorners arena) {
        return this.inner.maxReach(arena);
    }
}
