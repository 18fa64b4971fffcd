/*
 * Pairs a sample ring with its factory, which also makes predict's scratch samples.
 */
package targeting;

import app.robot.Factory;

public final class SampleHistory {
    public final RingBuffer history;
    public final Factory factory;

    public SampleHistory(Factory factory) {
        this.history = new RingBuffer(factory);
        this.factory = factory;
    }
}
