package app.robot;

import java.util.Iterator;

/**
 * {@link Iterator} for {@link ObjectPool}s.
 */
final class ObjectPoolIterator implements Iterator
{
    /**
     * Creates a new iterator on the pool.
     *
     * @param pool the pool to iterate on
     */
    ObjectPoolIterator(ObjectPool pool)
    {
        this.pool = pool;
        index = 0;
    }

    /**
     * Reference to the pool for removal operations.
     */
    private ObjectPool pool;

    /**
     * Tracks the current index in the array.
     */
    private int index;

    public final boolean hasNext()
    {
        return index < pool.count;
    }

    public final Object next()
    {
        // There is no bounds check, so call hasNext first.
        return pool.items[index++];
    }

    /**
     * The removed object stays in the array past count and is reused later. The swapped-in item is
     * visited next, and order is not kept.
     */
    public final void remove()
    {
        // swap the removed item with the last used one, then shrink the
        // used part of the pool
        --index;
        Object temp = pool.items[index];
        pool.items[index] = pool.items[pool.count - 1];
        pool.items[pool.count - 1] = temp;
        --pool.count;
    }
}
