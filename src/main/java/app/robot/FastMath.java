package app.robot;

/**
 * Faster but inaccurate math routines.
 * 
 */
public final class FastMath {

  private static final long E_BITS = Double.doubleToLongBits(Math.E);

  /** Simple and fast but not very accurate {@code e^x} approximation. */
  public static double fastExp(double x) {
    // Beyond ±700 the result is the smallest positive or the largest finite double.
    if (x < -700) {
      return Double.MIN_VALUE;
    }
    if (x > +700) {
      return Double.MAX_VALUE;
    }
    return Double.longBitsToDouble((long) (x * (E_BITS - 4606921280493453312L)) + 4606921280493453312L);
  }

}
