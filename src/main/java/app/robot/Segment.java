/*
 * Two mutable points recorded for each bullet Gun fires.
 */
package app.robot;

import java.awt.geom.Point2D;

final class Segment {
    final Point2D start = new Point2D.Double();
    final Point2D end = new Point2D.Double();
}
