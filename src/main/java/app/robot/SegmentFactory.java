/*
 * Supplies new Segment objects to Gun's segment pool.
 */
package app.robot;

final class SegmentFactory implements Factory {
    @Override
    public final Object get() {
        return new Segment();
    }
}
