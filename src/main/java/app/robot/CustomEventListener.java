/*
 * Receives custom events. AdvancedEventsAdapter calls it only for TurnEndedCondition events.
 */
package app.robot;

import robocode.CustomEvent;

interface CustomEventListener {
	void handle(CustomEvent event);
}
