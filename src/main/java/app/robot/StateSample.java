/*
 * An immutable sample of position, heading and speed at one tick; EMPTY uses time -1 with zeros to
 * mean no data.
 */
package app.robot;

public final class StateSample {
    public static final StateSample EMPTY = new StateSample(-1L, 0.0D, 0.0D, 0.0D, 0.0D);
    public final long time;
    public final Point position;
    public final double heading;
    public final double speed;

    public StateSample(long time, double x, double y, double heading, double speed) {
        this.time = time;
        this.position = new Vector2(x, y);
        this.heading = heading;
        this.speed = speed;
    }
}
