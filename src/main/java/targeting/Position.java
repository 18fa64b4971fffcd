/*
 * Read-only view of a point's x and y coordinates.
 */
package targeting;

public interface Position {
    double getX();

    double getY();
}
