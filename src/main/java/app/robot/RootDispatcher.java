/*
 * Listener group with no built-in members. RobotBase fills it through register.
 */
package app.robot;

final class RootDispatcher extends ListenerGroup {
	@Override
	protected final void initComponents(BattleRobot turn) {
	}
}
