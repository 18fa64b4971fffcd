package app.robot;

/**
 * Provides probably-needed geometry functions.
 */
public final class Geometry2
{
    /**
     * Tolerance used when checking for fuzzy equality
     */
    public static final double RADIAN_TOLERANCE = 1e-9;

    /**
     * Checks whether two doubles are equal within a tolerance for small-error
     * floating-point roundoff.
     *
     * @param a the first number
     * @param b the second number
     * @return whether or not {@code a == b} w/ tolerance
     * @see #RADIAN_TOLERANCE
     */
    public static boolean approxEqual(double a, double b)
    {
        // The comparison is strict, so a difference of exactly 1e-9 is not equal.
        if (Math.abs(a - b) < RADIAN_TOLERANCE)
            return true;
        return false;
    }

    /**
     * Provides the square-distance between two points.
     * 
     * @param a first position
     * @param b second position
     */
    public static double squaredDistance(Point a, Point b)
    {
        // Callers that only compare distances can use this and skip the square root.
        double dx = a.getX() - b.getX(), dy = a.getY() - b.getY();
        return dx * dx + dy * dy;
    }

    /**
     * Provides the distance between two points.
     * 
     * @param a first position
     * @param b second position
     */
    public static double distance(Point a, Point b)
    {
        // This is always non-negative. It is 0 for the same point.
        return Math.sqrt(squaredDistance(a, b));
    }

    /**
     * Calculates the heading from one point to another coordinate. Headings
     * follow Robocode's convention: {@code 0} points up the y-axis and
     * angles grow clockwise.
     *
     * @param a the origin
     * @param b the destination
     * @return the radian heading from {@code a} to {@code b}
     */
    public static double bearingBetween(Point a, Point b)
    {
        // The x difference goes first, giving a clockwise heading from +y. Example: (0,0) to (0,1)
        // gives 0, and (0,0) to (1,0) gives about pi/2.
        return FastTrig.atan2(b.getX() - a.getX(), b.getY() - a.getY());
    }
}
