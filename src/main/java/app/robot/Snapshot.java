/*
 * A timestamped position estimate with an error radius, or an empty marker.
 */
package app.robot;

public interface Snapshot extends Timestamped {
    Point position();

    double error();

    boolean isNil();
}
