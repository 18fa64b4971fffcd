package app.robot;

/**
 * An enemy shot inferred from an energy drop, as EnemyProfile hands it to its WaveListener.
 */
public final class WaveRecord {
    public final String name;
    public final long time;
    public final double power;
    public final Point origin;
    public final double error;
    public final boolean fromHit;

    WaveRecord(String name, long time, double power, Point origin, double error, boolean fromHit) {
        this.name = name;
        this.time = time;
        this.power = power;
        this.origin = origin;
        this.error = error;
        this.fromHit = fromHit;
    }
}
