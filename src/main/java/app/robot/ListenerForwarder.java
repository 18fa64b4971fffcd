/*
 * Relays each FiredBullet notification to the robot's root listener, which accepts it because
 * RobotListener extends FiredBulletListener.
 */
package app.robot;

final class ListenerForwarder implements FiredBulletListener {
	private RobotBridge base;

	ListenerForwarder(RobotBridge robot) {
		this.base = robot;
	}

	@Override
	public final void onEvent(FiredBullet bullet) {
	    base.getRootListener().onEvent(bullet);
	}
}
