/*
 * Factory supplying new FrameSample objects for the sample history.
 */
package targeting;

final class SampleFactory implements Factory {
    @Override
    public final Object get() {
        return new FrameSample();
    }
}
