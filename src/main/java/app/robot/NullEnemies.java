package app.robot;

/**
 * Holds placeholder enemies.
 */
public final class NullEnemies
{
    /**
     * Null-enemy to represent an absence of an intended enemy.
     */
    public static final Enemy NONE = new Enemy("(null)");
}
