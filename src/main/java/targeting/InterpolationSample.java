/*
 * Timestamped sample that can be filled by copying, by interpolating between two samples, or by
 * extrapolating from the latest.
 */
package targeting;

public interface InterpolationSample extends Timestamped {
    void copyFrom(InterpolationSample other);

    void interpolate(InterpolationSample later, InterpolationSample earlier, long time);

    void extrapolate(InterpolationSample latest, InterpolationSample previous, long time);
}
