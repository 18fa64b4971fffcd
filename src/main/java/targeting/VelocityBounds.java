/*
 * Computes the highest velocity reachable next tick from velocity v, with signed distance d left
 * and speed cap max, allowing a gain of 1 or a drop of 2 per tick.
 */
package targeting;

public final class VelocityBounds {
    public static double maxReachable(double v, double d, double max) {
        if (d < 0.0D) {
            return -maxReachable(-v, -d, max);
        } else {
            double reachable;
            if (d == Double.POSITIVE_INFINITY) {
                reachable = max;
            } else {
                // Smallest whole t ≥ 1 with t(t+1) ≥ d; for example, d = 10 gives t = 3 and
                // reachable 4 + (10 − 6)/3 ≈ 5.33.
                double tAccelerate = Math.max(1.0D, Math.ceil((Math.sqrt(1.0D + d * 4.0D) - 1.0D) / 2.0D));
                if (tAccelerate == Double.POSITIVE_INFINITY) {
                    // Taken when 4d overflows to infinity for a huge finite d.
                    reachable = 8.0D;
                } else {
                    reachable = (tAccelerate - 1.0D) * 2.0D;
                    reachable += (d - tAccelerate / 2.0D * (tAccelerate - 1.0D) * 2.0D) / tAccelerate;
                }

                reachable = Math.min(reachable, max);
            }

            if (v >= 0.0D) {
                return Math.max(v - 2.0D, Math.min(reachable, v + 1.0D));
            } else {
                // From reverse, braking by up to 2 brings speed to zero first, and the rest of the
                // tick accelerates by 1; for example, v = −1 allows up to 0.5.
                double tTurn = -v / 2.0D;
                double accelerateFraction = Math.min(1.0D, tTurn);
                double turnFraction = 1.0D - accelerateFraction;
                return Math.max(v - 1.0D, Math.min(reachable, v + (Math.max(0.0D, turnFraction) + accelerateFraction * 2.0D)));
            }
        }
    }
}
