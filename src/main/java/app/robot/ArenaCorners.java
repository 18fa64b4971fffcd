package app.robot;

public final class ArenaCorners {

  private final Point[] corners;

  /** @param width Arena width. */
  public ArenaCorners(double width, double height) {
    corners = new Point[] {new Vector2(0, 0), new Vector2(0, height), new Vector2(width, 0),
        new Vector2(width, height)};
  }

  /**
   * @param avoid point to measure from
   * @return largest squared distance from {@code avoid} to an arena corner
   */
  public final double maxDistanceToCorner(Point avoid) {
    // The result is squared; for 800x600 with avoid at (0,0) it is 1,000,000, from the far corner.
    double max = 0;
    for (Point c : corners) {
      final double d = Geometry.squaredDistance(c, avoid);
      if (d > max) {
        max = d;
      }
    }
    return max;
  }

}
