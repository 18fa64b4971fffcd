package app.robot;

/**
 * Approximate trigonometry functions.
 * <p>
 * This class can only accept and produce radians.
 * {@link FastTrig#normalizeRadians(double)} mimics the behavior of
 * {@link robocode.util.Utils#normalRelativeAngle(double)}.
 */
public final class FastTrig
{
    /**
     * {@code sin(x)} approximation, operating on a double.
     */
    public static double sin(double a)
    {
        // Odd polynomial in a, so sin(-a) is exactly -sin(a). Like any polynomial it drifts from
        // the true sine as |a| grows, so pass an angle already reduced by normalizeRadians.
        double a2 = a * a;
        return (((((a2 * -2.053428562897466e-08 + 2.7040521830779905e-06) * a2
            - 0.00019812576341780668) * a2 + 0.00833255814755188) * a2
            - 0.16666577219696163) * a2 + 0.9999997070441565) * a;
    }

    /**
     * {@code cos(x)} approximation, operating on a double.
     */
    public static double cos(double a)
    {
        // Even polynomial in a, so cos(-a) equals cos(a) exactly. It also needs a normalized
        // angle, as sin does.
        double a2 = a * a;
        return ((((a2 * -2.2194178278635372e-07 + 2.4253240138103304e-05) * a2
            - 0.0013862750706257368) * a2 + 0.04166103373540211) * a2
            - 0.49999558249906506) * a2 + 0.9999994437395372;
    }

    /**
     * Polynomial {@code atan(x)} approximation on the unit interval.
     * <p>
     * Evaluated using Horner's method (although the order of terms
     * is reversed).
     */
    static double atanUnit(double a)
    {
        // The input is expected in [0, 1]. v maps it onto [-1, 1], so a = 0.5 gives v = 0 and the
        // result is just u.
        double s = -0.0017437679791576601,
            p = 0.00876339565002228,
            q = -0.005583336318648474,
            r = -0.07967415556238665,
            t = 0.4000138106971263,
            u = 0.4636293924553237,
            v = a * 2. - 1.;
        return 
            u + v * (t +
            v * (r +
            v * (q +
            v * (p +
            v * s))));
    }

    /**
     * {@code atan2}-style angle, operating on a pair of doubles. Called with
     * {@code (dx, dy)}, it yields a Robocode heading: {@code 0} points up the
     * y-axis and angles grow clockwise.
     * 
     * @see #atanUnit(double)
     */
    public static double atan2(double y, double x)
    {
        // Two zero components have no direction, so 0 is returned here instead of letting 0 / 0
        // become NaN.
        if (x == 0d && y == 0d)
            return 0d;
        // The smaller magnitude is always divided by the larger, so atanUnit only sees [0, 1].
        // Above 45 degrees the complement pi/2 - atan(1/r) is used. Example: (dx 1, dy 0) gives
        // pi/2 - atanUnit(0), which is about pi/2, a heading pointing along +x.
        double an = Math.abs(y), ao = Math.abs(x), v = an > ao
            ? Math.PI / 2 - atanUnit(ao / an) : atanUnit(an / ao);
        // A negative second argument mirrors the angle past pi/2. The sign of the first argument
        // then sets the sign of the result.
        if (x < 0)
            v = Math.PI - v;
        return y < 0 ? -v : v;
    }

    /**
     * Polynomial {@code acos(x)} approximation, operating on the unit
     * interval and returning a result on about {@code [0, pi]}.
     * <p>
     * Evaluated using Horner's method (although the order of terms
     * is reversed).
     */
    public static double acos(double x)
    {
        // acos(-x) = pi - acos(x). The recursion runs at most once, because -x is positive.
        if (x < 0)
            return Math.PI - acos(-x);
        // Maps x from [0, 1] onto [-1, 1] for the polynomial. The sqrt(1 - x) factor makes acos(1)
        // exactly 0, and any x above 1 yields NaN.
        double v = x * 2. - 1.;
        return Math.sqrt(1. - x) * (1.4809620368865533 +
              v * (-0.07601637538725013
            + v * (0.011010356780822997
            + v * (-0.0021440432462575356
            + v * (0.0005314079997891241
            + v * -0.00013065526698626445)))));
    }

    /**
     * Normalizes a radian heading.
     *
     * @param heading the radian heading to normalize
     * @return the normalized radian heading
     */
    public static double normalizeRadians(double heading)
    {
        // 0.15915494309189535 is 1 / (2 * pi)
        return heading - Math.floor(
            (heading + Math.PI) * 0.15915494309189535) * (2 * Math.PI);
    }
}
