/*
 * Walks the in-use part of an ObjectPool.
 */
package targeting;

import java.util.Iterator;

final class ObjectPoolIterator implements Iterator {
    private int index;
    private ObjectPool pool;

    ObjectPoolIterator(ObjectPool pool) {
        this.pool = pool;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.pool.size;
    }

    @Override
    public final Object next() {
        return this.pool.items[this.index++];
    }

    @Override
    public final void remove() {
        // Swaps the removed object with the last in-use one and shrinks size, so it stays in the
        // array for reuse; the swapped-in object is visited next.
        --this.index;
        Object temp = this.pool.items[this.index];
        this.pool.items[this.index] = this.pool.items[this.pool.size - 1];
        this.pool.items[this.pool.size - 1] = temp;
        --this.pool.size;
    }
}
