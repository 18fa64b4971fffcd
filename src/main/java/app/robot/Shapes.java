/*
 * Builds debug drawing shapes around a point: a full circle of a given radius and a small round
 * marker.
 */
package app.robot;

import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;

public final class Shapes {

  /**
   * @param radius
   *          radius of the full circle arc
   */
  public static /* @Value */Arc2D arcAt(Point p, double radius) {
    final double x = p.getX();
    final double y = p.getY();

    // The arc starts at -90 degrees and sweeps 360, so the open arc draws a complete circle.
    final double startDeg = Math.toDegrees(-Math.PI / 2);
    final double extentDeg = Math.toDegrees(Math.PI * 2);

    final Arc2D.Double arc = new Arc2D.Double();
    arc.setArcByCenter(x, y, radius, startDeg, extentDeg, Arc2D.OPEN);

    return arc;
  }

  public static /* @Value */Ellipse2D markerAt(/* @Value */Point p) {
    // Offsetting by 3 with a size of 6 centres a 6-pixel circle on the point.
    return new Ellipse2D.Double(p.getX() - 3, p.getY() - 3, 6, 6);
  }
}
