/*
 * Supplies new GuessFactor objects to Gun's object pool.
 */
package app.robot;

final class GuessFactorFactory implements Factory {
    @Override
    public final Object get() {
        return new GuessFactor();
    }
}
