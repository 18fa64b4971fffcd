/*
 * Top-level listener group for the robot's logic. Attaching it stores the turn context and adds
 * TimeTracker, the EnemyRegistry in props, and Gun, so every event reaches them in that order.
 * props creates its entries through an EntryFactory bound to this controller.
 */
package app.robot;

import java.awt.geom.Point2D;

public final class Controller extends ListenerGroup {
	static final Wave noWave;
	final EnemyRegistry props;
	final Point2D position;
	final RobotRegistry registry;
	BattleRobot turn;
	long time;
	int count;

	static {
		noWave = new Wave();
	}

	{
		props = new EnemyRegistry(new EntryFactory(this));
		position = new Point2D.Double();

		time = 0L;
		count = 0;
	}

	public Controller(RobotRegistry registry) {
		this.registry = registry;
	}

	@Override
	protected final void initComponents(BattleRobot turn) {
		this.turn = turn;
		addListener(new TimeTracker(this, turn));
		addListener(props);
		addListener(new Gun(this));
	}

	/**
	 * Bit helpers on a long: isFlagSet(5, 2) is true, and setFlag(0, 3) gives 8.
	 */
	static boolean isFlagSet(long bits, int bit) {
		if ((bits & 1L << bit) != 0L) {
			return true;
		}
		return false;
	}

	static long setFlag(long bits, int bit) {
		return bits | 1L << bit;
	}

	static long clearFlag(long bits, int bit) {
		return bits & ~(1L << bit);
	}
}
