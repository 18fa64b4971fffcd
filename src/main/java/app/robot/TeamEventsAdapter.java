/*
 * Accepts team messages and ignores them, so none reach the root listener.
 */
package app.robot;

import robocode.MessageEvent;
import robocode.robotinterfaces.ITeamEvents;

final class TeamEventsAdapter implements ITeamEvents {
	public final void onMessageReceived(MessageEvent e) {
	}
}
