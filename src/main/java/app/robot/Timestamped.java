package app.robot;

/**
 * An interface for objects providing access to a time value.
 */
public interface Timestamped
{
    /**
     * Accesses the time contained in this object.
     * 
     * @return the time in game time
     */
    public long timestamp();

}
