package app.robot;

import java.lang.reflect.Array;
import java.util.Iterator;

/**
 * A fixed-size array implementation of a circular buffer.
 */
public final class RingBuffer implements Iterable
{
    /**
     * Creates a new ringed array of 201 slots.
     *
     * @param factory a source of the items stored in the slots
     */
    @SuppressWarnings("unchecked")
    public RingBuffer(Factory factory)
    {
        // The array's element type follows the first product, so every factory result must be of
        // that class.
        final Object repr = factory.get();
        slots = (Object[])Array.newInstance(repr.getClass(), 201);
        slots[0] = repr;
        // 201 slots hold at most 200 records. One slot stays free so head == tail can mean empty.
        for (int i = 1; i < 201; ++i)
            slots[i] = factory.get();
        // head == tail means empty.
        head = 0;
        tail = 0;
    }

    /**
     * Stores ticks 0 to 200.
     */
    public final Object[] slots;

    /**
     * Index of head; gets decremented.
     */
    public int head;

    /**
     * Index of tail; gets incremented.
     */
    public int tail;

    /**
     * Returns the index before {@code i}, wrapping around to the last slot.
     * 
     * @param i the current index
     * @return the previous index in the ring
     */
    public static int previousIndex(int i)
    {
        // 200 is the last index of the 201 slots, and it must stay in step with the array size.
        return i != 0 ? i - 1 : 200;
    }

    public final Iterator iterator()
    {
        return new RingBufferIterator(this);
    }
}
