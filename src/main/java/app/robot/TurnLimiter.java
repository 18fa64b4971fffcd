package app.robot;

/**
 * Provides methods to modify a current velocity in order to approach a given
 * target in a certain distance.
 */
public final class TurnLimiter
{
    /**
     * Identifies a velocity that can be constantly reached until the desired
     * velocity can be constantly reached such that the distance traveled plus
     * the distance needed to brake between the two velocities is equal to the
     * distance of the desired velocity.
     * 
     * @param v the current velocity
     * @param d the distance from a target
     * @param p the desired velocity
     * @return the next velocity, limited by how fast the current velocity
     *         can accelerate or brake
     */
    public static double clampVelocity(double v, double d, double p)
    {
        // A negative distance is mirrored: solve for the positive case and negate the velocity.
        if (d < 0)
            return -clampVelocity(-v, -d, p);
        
        double r = 0;

        if (d == Double.POSITIVE_INFINITY) {
            r = p;
        }
        else {
            // t is the smallest tick count with t * (t + 1) >= d, and at least 1. Example: d = 6
            // gives sqrt(25) = 5, then t = 2 and r = 2 + (6 - 2) / 2 = 4.
            double t = Math.max(1,
                Math.ceil((Math.sqrt(4 * d + 1) - 1) / 2));

            // A huge d can overflow 4 * d + 1 to infinity, so the velocity is capped at 8 in that
            // case.
            if (t == Double.POSITIVE_INFINITY)
                r = 8;
            else
                r = (t - 1) * 2 + (d - t / 2 * (t - 1) * 2) / t;
            
            r = Math.min(r, p);
        }

        // Moving forward, one call may brake by 2 or accelerate by 1.
        if (v >= 0)
            return Math.max(v - 2, Math.min(r, v + 1));

        // Moving backward, braking toward zero gains up to 2, and past zero only 1. Example: v =
        // -1 gives r2 = 0.5, so the limit is -1 + 1 + 0.5 = 0.5.
        double r2 = -v / 2;
        return Math.max(v - 1, Math.min(r, v + (Math.min(1, r2) * 2
            + Math.max(0, 1 - r2))));
    }
}
