package app.robot;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Pool of instances of specified objects. When the initial size is exceeded,
 * the size of the pool is doubled.
 */
public final class ObjectPool implements Iterable
{
    private final Factory factory;
    Object[] items;
    public int count;

    /**
     * The array's element type is taken from the first product. A later factory result of another
     * class fails with ArrayStoreException.
     */
    @SuppressWarnings("unchecked")
    public ObjectPool(int initialSize, Factory fact)
    {
        if (initialSize <= 0)
            throw new IllegalArgumentException();
        factory = fact;
        Object u = fact.get();
        items = (Object[])Array.newInstance(u.getClass(), initialSize);
        items[0] = u;
        for (int i = 1; i < initialSize; ++i)
            items[i] = fact.get();
        // All objects exist up front. count is how many have been handed out, and items past count
        // are free.
        count = 0;
    }

    /**
     * Gets the next free object, making that object no longer free. If the pool
     * is exhausted before the object is acquired, the pool is doubled.
     * 
     * @return a reference to an object
     */
    public final Object acquire()
    {
        // The stack trace is logged so the caller that exhausted the pool can be found.
        if (count == items.length)
        {
            RobotLog.out.println(Arrays.toString(new Exception().getStackTrace()));
            grow();
            RobotLog.out.printf("WARNING: Pool size not enough: doubled to %d",
                items.length);
        }
        // Objects are reused as they are and are never reset here.
        return items[count++];
    }

    private void grow()
    {
        int lastSize = items.length;
        // Doubling keeps the existing objects at their indexes. Only the new upper half is filled.
        items = Arrays.copyOf(items, items.length << 1);
        for (int i = lastSize; i < items.length; ++i)
            items[i] = factory.get();
    }

    public final Iterator iterator()
    {
        return new ObjectPoolIterator(this);
    }
}
