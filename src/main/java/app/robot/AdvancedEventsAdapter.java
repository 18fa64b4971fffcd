/*
 * Routes the engine's advanced events. Skipped turns go straight to the root listener. Custom
 * events raised by a TurnEndedCondition go to the handler that setPeer stores in the robot's
 * HandlerHolder.
 */
package app.robot;

import robocode.CustomEvent;
import robocode.SkippedTurnEvent;
import robocode.robotinterfaces.IAdvancedEvents;

final class AdvancedEventsAdapter implements IAdvancedEvents {
	private RobotBridge robot;

	AdvancedEventsAdapter(RobotBridge robot) {
		this.robot = robot;
	}

	public final void onSkippedTurn(SkippedTurnEvent event) {
	    robot.getRootListener().onSkippedTurn(event);
	}

	public final void onCustomEvent(CustomEvent e) {
		HandlerHolder holder = robot.handlerHolder;

		// setPeer fills the handler, so a custom event that arrives before setPeer fails here
		// instead of being lost silently.
		if (holder.handler == null) {
			throw new IllegalStateException("dispatch before register");
		}

		if (e.getCondition() instanceof TurnEndedCondition) {
			holder.handler.handle(e);
		}
	}
}
