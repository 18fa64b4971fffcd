package app.robot;

/**
 * Time-values that are linearly interpolatable.
 */
public interface TimeNode extends Timestamped
{
    /**
     * Copies the time and position of another snapshot.
     * 
     * @param copy the snapshot to copy
     */
    public void setFrom(TimeNode copy);

    /**
     * Linearly interpolates this snapshot's state between endpoints. This
     * snapshot will be neither {@code n1} nor {@code n2}.
     *
     * @param n1 first time-value state; newer than n2
     * @param n2 second time-value state; older than n1
     * @param  t interpolation time; lies between the times of {@code n2}
     *           and {@code n1}.
     */
    public void interpolateBetween(TimeNode n1, TimeNode n2, long t);

    /**
     * Linearly extrapolates this node's state from two older time-value states.
     * This snapshot will be neither {@code n1} nor {@code n2}.
     *
     * @param n1 first time-value state; must be newer than {@code n2}.
     * @param n2 second time-value state; must be older than {@code n1}; may be
     *           {@code null}.
     * @param  t extrapolation time; newer than {@code n1}.
     */
    public void extrapolateFrom(TimeNode n1, TimeNode n2, long t);
}
