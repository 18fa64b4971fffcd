package app.robot;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Common geometry routines.
 * 
 */
public final class Geometry {

  /** {@code sin} with parameter checking */
  public static double safeSin(double angle) {
    // NaN passes the check
    if (!(angle < -Math.PI) && !(angle > Math.PI)) {
      return FastTrig.sin(angle);
    }
    // Only angles outside [-π, π] throw; both ends are accepted.
    throw new IllegalArgumentException();
  }

  /** {@code cos} with parameter checking */
  public static double safeCos(double angle) {
    // NaN passes the check
    if (!(angle < -Math.PI) && !(angle > Math.PI)) {
      return FastTrig.cos(angle);
    }
    throw new IllegalArgumentException();
  }

  /**
   * @return bearing of vector (destX - srcX, destY - srcY)
   */
  public static /* @Value */double angleBetween(double x1, double y1, double x2, double y2) {
    // atan2(dx, dy) gives a bearing clockwise from north: (0,0) to (1,0) yields π/2.
    return FastTrig.atan2(x2 - x1, y2 - y1);
  }

  /**
   * @return bearing of vector (p2 - p1)
   */
  public static /* @Value */double absoluteBearing(/* @Value */Point2D p1, /* @Value */Point2D p2) {
    return angleBetween(p1.getX(), p1.getY(), p2.getX(), p2.getY());
  }

  /**
   * @return square of the distance between (x1,y1) and (x2,y2)
   */
  public static double distanceSq(double x1, double y1, double x2, double y2) {
    return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
  }

  /** @return {@code 1} if given value >= 0, {@code -1} otherwise */
  public static int sign(double value) {
    // There is some corner cases: Math.signum(-0d) == -0d.
    return (value >= 0) ? +1 : -1;
  }

  /** @return true if {@code (x, y)} point is on {@code rect} boundaries or inside */
  public static boolean contains(/* @Value */Rectangle2D rect, double x, double y) {
    // Points on the edges count as inside.
    return x >= rect.getMinX() && y >= rect.getMinY() && x <= rect.getMaxX()
        && y <= rect.getMaxY();
  }

  /** @return true if {@code point} on {@code rect} boundaries or inside */
  public static boolean contains(Rectangle2D rect, /* @NotNull @NotModifiable */Point point) {
    return contains(rect, point.getX(), point.getY());
  }

  /** @return {@code value} if {@code min} <= {@code value} <= {@code max} */
  public static double clamp(double min, double value, double max) {
    // A NaN value fails both tests and is returned unchanged.
    if (value < min) {
      return min;
    }
    if (value > max) {
      return max;
    }
    return value;
  }

  /** @return {@code value} if 0 <= {@code value} <= {@code max} */
  public static int clamp(int value, int max) {
    if (value < 0) {
      return 0;
    }
    if (value > max) {
      return max;
    }
    return value;
  }

  /**
   * @return arctangent of {@code unit}, built on {@link FastTrig#atanUnit}.
   */
  public static double safeAcos(double unit) {
    // Keep the argument of atanUnit within [0, 1]
    if (unit > 1) {
      // Uses atan(u) = π/2 - atan(1/u); unit 2 gives π/2 - atanUnit(0.5).
      return Math.PI / 2 - FastTrig.atanUnit(1d / unit);
    } else if (unit >= 0) {
      return FastTrig.atanUnit(unit);
    } else {
      if (unit >= -1) {
        return -FastTrig.atanUnit(-unit);
      } else {
        // The same identity mirrored for arguments below -1.
        return FastTrig.atanUnit(-1d / unit) - Math.PI / 2;
      }
    }
  }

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
  public static boolean approxEqual(double a, double b) {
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
  public static double squaredDistance(Point a, Point b) {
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
  public static double distance(Point a, Point b) {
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
  public static double bearingBetween(Point a, Point b) {
    // The x difference goes first, giving a clockwise heading from +y. Example: (0,0) to (0,1)
    // gives 0, and (0,0) to (1,0) gives about pi/2.
    return FastTrig.atan2(b.getX() - a.getX(), b.getY() - a.getY());
  }
}
