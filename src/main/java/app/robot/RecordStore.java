package app.robot;

/**
 * Records object states for up to 200 ticks in a ring buffer.
 */
public final class RecordStore
{
    /**
     * The ring slots and later factory.get() calls come from the same factory, so both produce one
     * type.
     */
    public RecordStore(Factory factory)
    {
        historyPool = new RingBuffer(factory);
        this.factory = factory;
    }

    public final Factory factory;

    /**
     * Ring buffer of recorded states.
     */
    final public RingBuffer historyPool;

}
