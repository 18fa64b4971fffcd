/*
 * Fixed ring of 201 preallocated slots where head == tail means empty, so at most 200 items are
 * held. Writers move head backward with prevIndex, wrapping 0 to 200, and iteration walks forward
 * from head to tail.
 */
package targeting;

import app.robot.Factory;

import java.lang.reflect.Array;
import java.util.Iterator;

public final class RingBuffer implements Iterable {
    public final Object[] items;
    public int head;
    public int tail;

    public RingBuffer(Factory factory) {
        Object item = factory.get();
        this.items = (Object[]) Array.newInstance(item.getClass(), 201);
        this.items[0] = item;

        for(int i = 1; i < 201; ++i) {
            this.items[i] = factory.get();
        }

        this.head = 0;
        this.tail = 0;
    }

    public static int prevIndex(int index) {
        return index != 0 ? index - 1 : 200;
    }

    @Override
    public final Iterator iterator() {
        return new RingBufferIterator(this);
    }
}
