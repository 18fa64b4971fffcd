package app.robot;

import robocode.Condition;

// Always true, so a custom event fires at the end of every turn.
final class TurnEndedCondition extends Condition {
	TurnEndedCondition() {
		// AdvancedEventsAdapter matches on this class, not on the name given here.
		super("TurnEndedEventCondition", 0);
	}

	public final boolean test() {
		return true;
	}
}
