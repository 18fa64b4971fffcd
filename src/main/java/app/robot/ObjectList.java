/*
 * Stores objects in an array that doubles when full; ObjectListIterator reads items and size
 * directly and fills a removed slot with the last item, so order is not kept.
 */
package app.robot;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Wrapper for a growable array with friendly Java defaults.
 * 
 * @see java.util.Vector
 */
public final class ObjectList extends AbstractCollection
{
    Object[] items = new Object[1];
    int size;

    public final void clear()
    {
        for (int j = 0; j < size; ++j)
            items[j] = null;
        size = 0;
    }

    public final boolean add(Object r)
    {
        // Capacity starts at 1 and doubles: 1, 2, 4, 8.
        if (size == items.length)
            items = Arrays.copyOf(items, items.length << 1);
        items[size++] = r;
        return true;
    }

    public final Iterator iterator()
    {
        return new ObjectListIterator(this);
    }

    public final int size()
    {
        return size;
    }
}
