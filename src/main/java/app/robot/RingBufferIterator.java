package app.robot;

import java.util.Iterator;

/**
 * {@link Iterator} for {@link RingBuffer}s.
 */
final class RingBufferIterator implements Iterator
{
    /**
     * Creates a new iterator on the RingBuffer.
     *
     * @param rt the buffer to iterate on
     */
    RingBufferIterator(RingBuffer rt)
    {
        ring = rt;
        // Starts at head, the newest record, and walks toward older ones.
        index = rt.head;
    }

    /**
     * The buffer being iterated.
     */
    private RingBuffer ring;

    /**
     * Tracks the current index in the array.
     */
    private int index;

    public final boolean hasNext()
    {
        // tail is exclusive, so an empty ring yields nothing.
        return index != ring.tail;
    }

    public final Object next()
    {
        Object result = ring.slots[index];
        // Wraps past the last of the 201 slots back to 0.
        index = index != 200
            ? index + 1 : 0;
        return result;
    }
}
