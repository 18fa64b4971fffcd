package targeting;

/**
 * Anything that carries a tick time, used to look up and order samples.
 */
public interface Timestamped {
    long getTime();
}
