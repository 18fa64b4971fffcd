/*
 * Append-only collection backed by an array that doubles when full, starting at one slot (1, 2, 4,
 * 8, …). Element removal goes through its iterator.
 */
package targeting;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

public final class GrowableList extends AbstractCollection {
    Object[] elements = new Object[1];
    int count;

    @Override
    public final void clear() {
        for(int i = 0; i < this.count; ++i) {
            // Nulls the used slots so cleared elements can be garbage collected; the grown
            // capacity is kept.
            this.elements[i] = null;
        }

        this.count = 0;
    }

    @Override
    public final boolean add(Object o) {
        if (this.count == this.elements.length) {
            this.elements = Arrays.copyOf(this.elements, this.elements.length << 1);
        }

        this.elements[this.count++] = o;
        return true;
    }

    @Override
    public final Iterator iterator() {
        return new GrowableListIterator(this);
    }

    @Override
    public final int size() {
        return this.count;
    }
}
