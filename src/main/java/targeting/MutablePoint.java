/*
 * Mutable x/y point implementing Position, changed in place by set, setFrom and projectFrom.
 */
package targeting;

import app.robot.FastTrig;

public final class MutablePoint implements Position {
    public double x;
    public double y;

    public MutablePoint() {
        this(0.0D, 0.0D);
    }

    public MutablePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final double getX() {
        return this.x;
    }

    @Override
    public final double getY() {
        return this.y;
    }

    public final void set(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final void setFrom(Position other) {
        this.set(other.getX(), other.getY());
    }

    @Override
    public final String toString() {
        return String.format("(%g, %g)", this.x, this.y);
    }

    /**
     * Places this point distance units from position along angle, with sine feeding x and cosine
     * feeding y; for example, angle 0 and distance 10 from (0, 0) gives (0, 10).
     */
    public final void projectFrom(Position position, double angle, double distance) {
        double normalAngle = FastTrig.normalizeRadians(angle);
        this.x = position.getX() + distance * FastTrig.sin(normalAngle);
        this.y = position.getY() + distance * FastTrig.cos(normalAngle);
    }
}
