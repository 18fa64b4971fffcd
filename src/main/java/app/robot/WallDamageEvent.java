/*
 * Carries the damage computed from the robot's stored velocity when it hits a wall.
 */
package app.robot;

public final class WallDamageEvent {
	public final double damage;

	public WallDamageEvent(double damage) {
		this.damage = damage;
	}
}
