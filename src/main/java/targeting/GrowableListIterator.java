/*
 * Walks a GrowableList by index up to its current count.
 */
package targeting;

import java.util.Iterator;

final class GrowableListIterator implements Iterator {
    private int index;
    private GrowableList list;

    GrowableListIterator(GrowableList list) {
        this.list = list;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.list.count;
    }

    @Override
    public final Object next() {
        return this.list.elements[this.index++];
    }

    @Override
    public final void remove() {
        // Moves the last element into the removed slot, so order is not kept; stepping the index
        // back makes next() visit the moved element.
        this.list.elements[this.index - 1] = this.list.elements[this.list.count - 1];
        this.list.elements[this.list.count - 1] = null;
        --this.index;
        --this.list.count;
    }
}
