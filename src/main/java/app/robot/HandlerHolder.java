/*
 * Mutable slot for the custom-event handler. setPeer fills it, and AdvancedEventsAdapter reads it.
 */
package app.robot;

final class HandlerHolder {
	CustomEventListener handler;

	HandlerHolder() {
	}
}
