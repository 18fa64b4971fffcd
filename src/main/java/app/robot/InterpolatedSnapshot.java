/*
 * A position estimate at one tick with an error radius, built from stored samples. Between two
 * samples it interpolates linearly; beyond them it extends the same line or holds the last
 * position. The error is MAX_VELOCITY (8) times the ticks to the nearer sample used, and a time of
 * -1 marks an empty snapshot.
 */
package app.robot;

import robocode.Rules;

public final class InterpolatedSnapshot implements TimeNode, Snapshot {
    public long time = -1L;
    public final Vector2 position = new Vector2();
    public double error;

    @Override
    public final long timestamp() {
        return this.time;
    }

    @Override
    public final Point position() {
        return this.position;
    }

    @Override
    public final double error() {
        return this.error;
    }

    @Override
    public final boolean isNil() {
        return this.time == -1L;
    }

    private void blend(InterpolatedSnapshot p1, InterpolatedSnapshot p2, long time) {
        this.time = time;
        double pDuration = p2.time - p1.time;
        // Linear in time whichever sample comes first: x=100 at tick 10 and x=116 at tick 12 give
        // x=132 at tick 14 with error 8 x 2 = 16. The tiny divisor avoids dividing by zero when
        // both samples share a tick.
        double f2 = (time - p1.time) / (pDuration == 0.0D ? 1.0E-30D : pDuration);
        double f1 = 1.0D - f2;
        this.position.setPosition(p1.position.getX() * f1 + p2.position.getX() * f2, p1.position.getY() * f1 + p2.position.getY() * f2);
        this.error = Rules.MAX_VELOCITY * Math.min(Math.abs(time - p1.time), Math.abs(time - p2.time));
    }

    @Override
    public final void extrapolateFrom(TimeNode prev, TimeNode next, long time) {
        InterpolatedSnapshot before = (InterpolatedSnapshot) next;
        InterpolatedSnapshot after = (InterpolatedSnapshot) prev;
        if (before != null) {
            this.blend(before, after, time);
        } else {
            // With only one sample, the position is held and the error grows by 8 per tick from
            // it.
            this.time = time;
            this.position.setPosition(after.position);
            this.error = Rules.MAX_VELOCITY * Math.abs(time - after.time);
        }
    }

    @Override
    public final void interpolateBetween(TimeNode p1, TimeNode p2, long time) {
        this.blend((InterpolatedSnapshot) p1, (InterpolatedSnapshot) p2, time);
    }

    @Override
    public final void setFrom(TimeNode mostRecentFrame) {
        InterpolatedSnapshot recent = (InterpolatedSnapshot) mostRecentFrame;
        this.time = recent.time;
        this.position.setPosition(recent.position);
        this.error = recent.error;
    }
}
