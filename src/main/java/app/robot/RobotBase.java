package app.robot;

public abstract class RobotBase extends RobotBridge {
	/**
	 * Static, so every robot instance in this JVM shares one listener tree.
	 */
	private static final ListenerGroup dispatcher = new RootDispatcher();

	@Override
	protected final void onTurnStart(BattleRobot turn) {
		// The dispatcher stores the turn context first, so any group registered in onTurnCore is
		// attached to that context.
		dispatcher.attach(turn);
		onTurnCore(turn);
	}

	protected abstract void onTurnCore(BattleRobot turn);

	@Override
	protected final RobotListener getRootListener() {
		return dispatcher;
	}

	/**
	 * A group registered here is attached to the dispatcher's current context, which is null
	 * before the first onTurnStart.
	 */
	protected static void register(RobotListener listener) {
		dispatcher.addListener(listener);
	}
}
