/*
 * Pool of preallocated reusable objects: entries before size are in use and the rest are free.
 * acquire hands out the next free entry. When none is left, it logs a stack trace and doubles the
 * array with new factory objects. Iterator removal, or setting size to zero, hands entries back
 * without discarding them.
 */
package targeting;

import app.robot.Factory;
import app.robot.RobotLog;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Iterator;

public final class ObjectPool implements Iterable {
    private final Factory factory;
    Object[] items;
    public int size;

    public ObjectPool(int capacity, Factory factory) {
        if (capacity <= 0) {
            throw new IllegalArgumentException();
        } else {
            this.factory = factory;
            Object obj = factory.get();
            // The array's element type is the first object's runtime class, so every later factory
            // object must be assignable to it.
            this.items = (Object[]) Array.newInstance(obj.getClass(), capacity);
            this.items[0] = obj;

            for(int i = 1; i < capacity; ++i) {
                this.items[i] = factory.get();
            }

            this.size = 0;
        }
    }

    public final Object acquire() {
        if (this.size == this.items.length) {
            RobotLog.out.println(Arrays.toString((new Exception()).getStackTrace()));
            this.grow();
            RobotLog.out.printf("WARNING: Pool size not enough: doubled to %d", this.items.length);
        }

        return this.items[this.size++];
    }

    private void grow() {
        int prevSize = this.items.length;
        this.items = Arrays.copyOf(this.items, this.items.length << 1);

        for(int i = prevSize; i < this.items.length; ++i) {
            this.items[i] = this.factory.get();
        }

    }

    @Override
    public final Iterator iterator() {
        return new ObjectPoolIterator(this);
    }
}
