/*
 * Tracks one robot's latest snapshot, energy and movement trend, along with a reused history of at
 * most 200 position samples. update() fills the newest ring slot and refreshes direction,
 * acceleration and a run count. predict() walks the history from newest to oldest to copy,
 * interpolate or extrapolate a sample for a requested time. reset() empties the history by making
 * head equal tail.
 */
package targeting;

import java.util.Iterator;

public final class EnemyRobot {
    private final SampleHistory history = new SampleHistory(new SampleFactory());
    public final String name;
    public EnemyState movement;
    public double energy;
    public Snapshot state;
    private int direction;
    private double acceleration;
    private long consecutive;
    public double safeDistance;

    EnemyRobot(String name) {
        this.state = Snapshot.NONE;
        this.direction = 1;
        this.name = name;
    }

    final void reset() {
        this.energy = 100.0D;
        this.state = Snapshot.NONE;
        this.direction = 1;
        this.acceleration = 0.0D;
        this.consecutive = 0L;
        this.safeDistance = Double.POSITIVE_INFINITY;
        this.history.history.head = 0;
        this.history.history.tail = 0;
    }

    public final PositionFrame predict(long time) {
        SampleHistory history = this.history;
        // A fresh scratch sample from the history's factory; it is returned untouched when the
        // history is empty or holds no sample at or before the requested time.
        InterpolationSample predicted = (InterpolationSample)history.factory.get();
        InterpolationSample later = null;
        // samples are iterated from newest to oldest
        Iterator iterator = history.history.iterator();

        while(iterator.hasNext()) {
            InterpolationSample sample = (InterpolationSample)iterator.next();
            if (sample.getTime() == time) {
                predicted.copyFrom(sample);
                break;
            }

            if (sample.getTime() >= time) {
                later = sample;
                continue;
            }

            if (later != null) {
                predicted.interpolate(later, sample, time);
            } else {
                // No stored sample is newer than the requested time, so this extrapolates from the
                // newest sample and the one before it, or from null when only one exists.
                predicted.extrapolate(sample, iterator.hasNext() ? (InterpolationSample)iterator.next() : null, time);
            }
            break;
        }

        return (PositionFrame)predicted;
    }

    final void update(long time, double energy, double x, double y, double heading, double velocity) {
        RingBuffer snapshot = this.history.history;
        snapshot.head = RingBuffer.prevIndex(snapshot.head);
        Object newSample;
        if (snapshot.head != snapshot.tail) {
            newSample = snapshot.items[snapshot.head];
        } else {
            // Head met tail, so the buffer was full; stepping tail back drops the oldest sample.
            snapshot.tail = RingBuffer.prevIndex(snapshot.tail);
            newSample = snapshot.items[snapshot.head];
        }

        FrameSample sample = (FrameSample)newSample;
        sample.time = time;
        sample.position.set(x, y);
        sample.uncertainty = 0.0D;
        Snapshot last = this.state;
        this.energy = energy;
        this.state = new Snapshot(time, x, y, heading, velocity);
        if (last != Snapshot.NONE) {
            double deltaTime = time - last.time;
            double lastSign = this.direction;
            if (velocity != 0.0D) {
                // Zero velocity keeps the previous direction, so a stop does not count as a
                // reversal.
                this.direction = velocity < 0.0D ? -1 : 1;
            }

            // Speed change per tick along the travel direction; for example, 6 to 8 over 2 ticks
            // while moving forward gives 1.
            this.acceleration = (velocity - last.speed) / deltaTime * this.direction;
            Trig.normalize(heading - last.heading);
            if (this.acceleration < 0.0D || lastSign != this.direction) {
                this.consecutive = 0L;
                return;
            }

            ++this.consecutive;
        }

    }

    @Override
    public final String toString() {
        return this.name;
    }
}
