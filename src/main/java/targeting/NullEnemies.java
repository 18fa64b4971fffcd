/*
 * Holds one shared placeholder EnemyRobot named "(null)".
 */
package targeting;

public final class NullEnemies {
    public static final EnemyRobot NULL_ENEMY = new EnemyRobot("(null)");
}
