package app.robot;

import java.util.Iterator;

/**
 * {@link Iterator} for {@link ObjectList}s.
 */
final class ObjectListIterator implements Iterator
{
    /**
     * Creates a new iterator on the list.
     *
     * @param list the list to iterate on
     */
    ObjectListIterator(ObjectList list)
    {
        this.list = list;
        index = 0;
    }

    /**
     * Reference to the list for removal operations.
     */
    private ObjectList list;

    /**
     * Tracks the current index in the array.
     */
    private int index;

    public final boolean hasNext()
    {
        return index < list.size;
    }

    public final Object next()
    {
        return list.items[index++];
    }

    public final void remove()
    {
        // The last item fills the hole and the old last slot is nulled. Order is not kept.
        list.items[index - 1] = list.items[list.size - 1];
        list.items[list.size - 1] = null;
        // Stepping back makes next return the moved item, so it is not skipped.
        --index;
        --list.size;
    }
}
