/*
 * Passes every keyboard and mouse event from the engine unchanged to the robot's root listener. It
 * looks that listener up on each call instead of caching it.
 */
package app.robot;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import robocode.robotinterfaces.IInteractiveEvents;

final class InteractiveEventsAdapter implements IInteractiveEvents {
	/**
	 * The robot whose getRootListener supplies the target for every event handled here.
	 */
	private RobotBridge robot;

	InteractiveEventsAdapter(RobotBridge robot) {
		this.robot = robot;
	}

	/**
	 * With RobotBase, the root listener is a ListenerGroup, so each key event fans out to every
	 * registered listener in registration order.
	 */
	public final void onKeyPressed(KeyEvent e) {
		robot.getRootListener().onKeyPressed(e);
	}

	public final void onKeyReleased(KeyEvent e) {
		robot.getRootListener().onKeyReleased(e);
	}

	public final void onKeyTyped(KeyEvent e) {
		robot.getRootListener().onKeyTyped(e);
	}

	/**
	 * Mouse events follow the same path, and the adapter neither filters them nor translates their
	 * coordinates.
	 */
	public final void onMouseClicked(MouseEvent e) {
		robot.getRootListener().onMouseClicked(e);
	}

	public final void onMouseEntered(MouseEvent e) {
		robot.getRootListener().onMouseEntered(e);
	}

	public final void onMouseExited(MouseEvent e) {
		robot.getRootListener().onMouseExited(e);
	}

	public final void onMousePressed(MouseEvent e) {
		robot.getRootListener().onMousePressed(e);
	}

	public final void onMouseReleased(MouseEvent e) {
		robot.getRootListener().onMouseReleased(e);
	}

	public final void onMouseMoved(MouseEvent e) {
		robot.getRootListener().onMouseMoved(e);
	}

	public final void onMouseDragged(MouseEvent e) {
		robot.getRootListener().onMouseDragged(e);
	}

	public final void onMouseWheelMoved(MouseWheelEvent e) {
		robot.getRootListener().onMouseWheelMoved(e);
	}
}
