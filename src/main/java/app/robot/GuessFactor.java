/*
 * Pooled, mutable edge of one candidate angle interval for the gun's sweep. Ordering compares
 * angle alone, so sorting lines the edges up by angle; set fills every field and returns this.
 */
package app.robot;

final class GuessFactor implements Comparable {

    double angle;
    double weight;
    double secondAngle;
    double distance;
    int factorIndex;

    final GuessFactor set(double a, double w, double sa, double d, int i) {
        angle = a;
        weight = w;
        secondAngle = sa;
        distance = d;
        factorIndex = i;
        return this;
    }

    @Override
    public final String toString() {
        return String.format("%g", angle);
    }

    @Override
    public final int compareTo(Object n) {
        GuessFactor g = (GuessFactor) n;
        return Double.compare(angle, g.angle);
    }
}
