/*
 * Walks a RingBuffer forward from head to tail, wrapping 200 to 0, which yields the most recently
 * written items first.
 */
package targeting;

import java.util.Iterator;

final class RingBufferIterator implements Iterator {
    private int index;
    private RingBuffer buffer;

    RingBufferIterator(RingBuffer buffer) {
        this.buffer = buffer;
        this.index = buffer.head;
    }

    @Override
    public final boolean hasNext() {
        return this.index != this.buffer.tail;
    }

    @Override
    public final Object next() {
        int i = this.index;
        this.index = this.index != 200 ? this.index + 1 : 0;
        return this.buffer.items[i];
    }
}
