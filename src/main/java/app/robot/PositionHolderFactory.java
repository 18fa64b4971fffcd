/*
 * Returns a new PositionHolder, positioned at zero, on every call.
 */
package app.robot;

/**
 * Creates {@link PositionHolder}s.
 */
final class PositionHolderFactory implements Factory
{
    public final Object  get()
    {
        return new PositionHolder();
    }

}
