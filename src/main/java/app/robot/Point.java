package app.robot;

/**
 * A position with x and y coordinates.
 */
public interface Point
{
    /**
     * Read by Geometry's distance and bearing functions.
     */
    double getX();

    /**
     * This axis is heading 0 in the Robocode convention.
     */
    double getY();
}
