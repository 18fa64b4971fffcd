/*
 * Plane geometry helpers over Position values.
 */
package targeting;

import app.robot.FastTrig;

public final class GeometryUtils {
    public static boolean approxEqual(double a, double b) {
        return Math.abs(a - b) < 1.0E-9D;
    }

    public static double distanceSquared(Position a, Position b) {
        double dx = a.getX() - b.getX();
        double dy = a.getY() - b.getY();
        return dx * dx + dy * dy;
    }

    public static double distance(Position a, Position b) {
        return Math.sqrt(distanceSquared(a, b));
    }

    public static double angleTo(Position a, Position b) {
        // The x difference is passed first, matching projectFrom, which adds the sine of an angle
        // to x and the cosine to y.
        return FastTrig.atan2(b.getX() - a.getX(), b.getY() - a.getY());
    }
}
