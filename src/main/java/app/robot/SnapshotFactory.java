package app.robot;

/**
 * Creates snapshots with stored positions.
 */
final class SnapshotFactory implements Factory
{
    public final Object get()
    {
        return new InterpolatedSnapshot();
    }
}
