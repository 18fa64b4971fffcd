package app.robot;

/**
 * A location.
 */
public final class Vector2 implements Point
{
    public Vector2()
    {
        this(0, 0);
    }

    public Vector2(double x0, double y0)
    {
        x = x0;
        y = y0;
    }

    /**
     * The fields are public and writing them directly equals calling setPosition.
     */
    public double x, y;

    @Override
    public final double getX()
    {
        return x;
    }

    @Override
    public final double getY()
    {
        return y;
    }

    public final void setPosition(double x0, double y0)
    {
        x = x0;
        y = y0;
    }

    /**
     * Copies the argument's position.
     * 
     * @param pos the position to copy, accessed by x and y pairs
     */
    public final void setPosition(Point pos)
    {
        setPosition(pos.getX(), pos.getY());
    }

    @Override
    public final String toString()
    {
        // %g prints six significant digits, so 1234567 shows as 1.23457e+06.
        return String.format("(%g, %g)", x, y);
    }

    /**
     * Copies the polar-translated location of some other point at another
     * point. Assumes any angular value will be accepted.
     * 
     * @param trans the origin of the translation
     * @param r     the angle, in radians (will be normalized)
     * @param l     the distance, in units
     */
    public final void moveFrom(Point trans, double r, double l)
    {
        // The sin and cos approximations are only accurate for small angles, so the angle is
        // reduced first.
        r = FastTrig.normalizeRadians(r);
        x = trans.getX() + l * FastTrig.sin(r);
        // Heading 0 moves along +y. Example: r = 0, l = 10 gives (trans.x, trans.y + 10).
        y = trans.getY() + l * FastTrig.cos(r);
    }
}
