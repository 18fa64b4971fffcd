package app.robot;

public abstract class RobotBase extends RobotBridge {
	/**
	 * Static, so every robot instance in this JVM shares one listener tree.
	 */
	private static final ListenerGroup dispatcher = new RootDispatcher();

	@Override
	protected final void init(BattleRobot turn) {
		// The dispatcher stores the turn context first, so any group registered in initComponents is
		// attached to that context.
		dispatcher.attach(turn);
		initComponents(turn);
	}

	protected abstract void initComponents(BattleRobot turn);

	@Override
	protected final RobotListener getRootListener() {
		return dispatcher;
	}

	/**
	 * A group registered here is attached to the dispatcher's current context, which is null
	 * before the first init.
	 */
	protected static void register(RobotListener listener) {
		dispatcher.addListener(listener);
	}
}
