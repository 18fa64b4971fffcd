/*
 * Supplies new Point2D.Double objects for Gun's point pool.
 */
package app.robot;

import java.awt.geom.Point2D;

final class PointFactory implements Factory {
    @Override
    public final Object get() {
        return new Point2D.Double();
    }
}
