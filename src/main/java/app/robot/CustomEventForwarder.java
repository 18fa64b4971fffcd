package app.robot;

import robocode.CustomEvent;
import robocode.Rules;

final class CustomEventForwarder implements CustomEventListener {
	private RobotBridge robot;

	CustomEventForwarder(RobotBridge robot) {
		this.robot = robot;
	}

	/**
	 * Both custom-event passes run before nextVelocity is updated, so during them listeners still see
	 * the previous turn's value. Throws if the shared state has no peer yet.
	 */
	@Override
	public final void handle(CustomEvent e) {
	    robot.getRootListener().onCustomEvent(e);
	    robot.getRootListener().onCustomEventLate(e);

		if (RobotBridge.sharedState.peer != null) {
			double velocity = RobotBridge.sharedState.peer.getVelocity();
			robot.nextVelocity = TurnLimiter.clampVelocity(velocity, RobotBridge.sharedState.peer.getDistanceRemaining(), Rules.MAX_VELOCITY);
		} else {
			throw TeamRobotPeerAdapter.notInitialized();
		}
	}
}
