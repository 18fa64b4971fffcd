/*
 * Forwards paint calls to the root listener. It first raises the shared active flag, which
 * BasicEventsAdapter clears at the end of each status event.
 */
package app.robot;

import java.awt.Graphics2D;

import robocode.robotinterfaces.IPaintEvents;

final class PaintEventsAdapter implements IPaintEvents {
	private RobotBridge robot;

	PaintEventsAdapter(RobotBridge robot) {
		this.robot = robot;
	}

	public final void onPaint(Graphics2D graphics) {
		RobotBridge.sharedState.active = true;
		robot.getRootListener().onPaint(graphics);
	}
}
