package app.robot;

/**
 * Holds a robot's position.
 */
final class PositionHolder
{
    /**
     * The reference is final, so the position is always updated in place.
     */
    final Vector2 position = new Vector2();
}
