package app.robot;

import java.util.Iterator;

import robocode.CustomEvent;
import robocode.StatusEvent;

/**
 * Keeps fire samples of an enemy and drops those whose waves have travelled
 * farther than the enemy's current distance from their origin.
 */
final class EnemySampleTracker implements RobotListener, Iterable
{
    private final Enemy owner;
    final ObjectPool samples;

    EnemySampleTracker(Enemy owner, Factory sampleSource)
    {
        // 400 samples are preallocated, and the pool doubles if more are acquired.
        this.samples = new ObjectPool(400, sampleSource);
        this.owner = owner;
    }

    @Override
    public void onRoundStart(StatusEvent e)
    {
        // The round's first status event drops all samples by resetting count. The objects stay in
        // the pool for reuse.
        samples.count = 0;
    }

    @Override
    public void onCustomEventLate(CustomEvent e)
    {
        for (Iterator i = samples.iterator(); i.hasNext();)
        {
            PaintableWave s = ((PaintableWave)i.next());
            final double speed = s.speed();
            // The subtracted 26.0 and offset shrink the wave's reach before comparing.
            final double delta =
                s.distanceAt(e.getTime()) + speed - 26.0 - s.reach();
            // Squares are compared to avoid a square root. Removal swaps in the last sample, so
            // the loop still visits it.
            if (delta * delta > Geometry
                .squaredDistance(s.origin(), owner.state.position)) i.remove();
        }
    }

    public final Iterator iterator()
    {
        return samples.iterator();
    }
}
