package app.robot;

import java.util.Iterator;

/**
 * Represents an opponent robot.
 */
public final class Enemy
{
    /**
     * Creates an empty record for a robot.
     * 
     * @param name the name of the enemy, expected to be unique per battle
     */
    Enemy(String name)
    {
        this.name = name;
    }

    @Override
    public final String toString()
    {
        return name;
    }

    public final String name;

    /**
     * Maintains the recorded positions of this robot in the past 200 ticks.
     */
    private final RecordStore history =
        new RecordStore(new SnapshotFactory());

    /**
     * Assigned by RobotRegistry.getEnemy right after reset.
     */
    public EnemyProfile predictor;

    /**
     * The most recent motion state of the robot, with position and time.
     */
    public StateSample state = StateSample.EMPTY;

    /**
     * The current energy, or the energy of the most recent record.
     */
    public double energy;

    /**
     * Direction of travel: 1 forward, -1 backward.
     */
    private int direction = 1;

    /**
     * Change of speed per tick, signed by the direction of travel.
     */
    private double acceleration;

    /**
     * It is infinity after reset, or when no other robot is listed. RobotEventHandler updates it
     * each custom event.
     */
    public double nearestDistance;

    /**
     * Number of consecutive records without braking or a change of
     * direction.
     */
    private long steadyTicks;

    /**
     * Empty-out sample data.
     */
    final void reset()
    {
        energy = 100;
        state = StateSample.EMPTY;
        direction = 1;
        acceleration = 0;
        steadyTicks = 0;
        nearestDistance = Double.POSITIVE_INFINITY;
        // Equal head and tail empty the ring. The slot objects are kept for reuse.
        history.historyPool.head = 0;
        history.historyPool.tail = 0;
    }

    /**
     * Creates an interpolated state sample of the robot if it has one in the
     * past 200 ticks.
     * 
     * @param time the game time to extrapolate
     * @return an interpolated, extrapolated, or exact sample of the robot's
     *         previous state, which may be invalid in that it is in the future
     *         (extrapolated does that).
     */
    public final Snapshot snapshotAt(long time)
    {
        // A new snapshot is made on every call. If the ring is empty, it is returned as the
        // factory made it.
        TimeNode res = ((TimeNode)history.factory.get());
        TimeNode last = null;
        /*
         * History travelled from head to tail, newest to oldest
         */
        for (Iterator i = history.historyPool.iterator(); i.hasNext();)
        {
            // Samples come newest first, because record moves head backward.
            final TimeNode s = (TimeNode)i.next();
            // got requestedSnapshot
            if (s.timestamp() == time)
            {
                res.setFrom(s);
                break;
            }
            // sample is newer than the requested time: remember it and go on
            if (s.timestamp() >= time)
            {
                last = s;
                continue;
            }
            // requested time is newer than every sample: extrapolate
            if (last == null)
                res.extrapolateFrom(s, i.hasNext()
                    ? (TimeNode)i.next()
                    : null, time);
            // interpolate between the newer and the older sample
            else
                res.interpolateBetween(last, s, time);
            break;
        }
        // Factory products must implement both TimeNode and Snapshot, or this cast fails.
        return (Snapshot)res;
    }

    final void record(long time, double energy0, double x, double y,
        double heading, double velocity)
    {
        RingBuffer ring = history.historyPool;
        // Moving head backward puts the newest record at head, so iteration runs newest to oldest.
        ring.head = RingBuffer.previousIndex(ring.head);
        // when the ring is full, drop the oldest record
        if (ring.head == ring.tail)
            ring.tail = RingBuffer.previousIndex(ring.tail);
        // Slots are reused in place. SnapshotFactory fills them with InterpolatedSnapshot, which
        // makes this cast hold.
        InterpolatedSnapshot poss = (InterpolatedSnapshot)ring.slots[ring.head];
        poss.time = time;
        poss.position.setPosition(x, y);
        // reset error
        poss.error = 0;
        // The previous state is kept before state is replaced, so the change between records can
        // be measured.
        final StateSample lastSnapshot = state;
        energy = energy0;
        state = new StateSample(time, x, y, heading, velocity);
        // record acceleration & steady ticks
        if (lastSnapshot != StateSample.EMPTY)
        {
            // span is the tick gap. Times must strictly increase, because a span of 0 divides by
            // zero.
            final double span = time - lastSnapshot.time,
                oldDirection = direction;
            // Zero velocity keeps the previous direction, so stopping is not read as a reversal.
            if (velocity != 0) direction = velocity < 0 ? -1 : 1;

            // Signed by direction, so braking is negative either way. Example: 8 to 6 forward over
            // 1 tick gives -2.
            acceleration = ((velocity - lastSnapshot.speed) / span) * direction;

            // Braking or a reversal restarts the count of steady records.
            if (acceleration < 0 || oldDirection != direction)
                steadyTicks = 0l;
            else
                ++steadyTicks;
        }
    }
}
