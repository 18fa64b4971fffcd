/*
 * Callback contract for robot logic. Every method has an empty default, so an implementer
 * overrides only the events it needs. Besides the engine's events, it carries derived ones. onInit
 * gets the shared turn context, and onStatusAfter and onTurnEnd come with each status event.
 * onScan has absolute coordinates and onWallDamage has computed damage. onEvent delivers fired
 * bullets, and onCustomEventLate is a second pass after onCustomEvent.
 */
package app.robot;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.CustomEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;

public interface RobotListener extends FiredBulletListener {
	/**
	 * Receives the shared TeamRobotPeerAdapter as its turn context, after init has built the
	 * listener tree.
	 */
	default void onInit(BattleRobot turn) {
	}

	default void onRoundStart(StatusEvent e) {
	}

	default void onRoundEnded(RoundEndedEvent event) {
	}

	default void onBattleEnded(BattleEndedEvent event) {
	}

	default void onWin(WinEvent e) {
	}

	default void onSkippedTurn(SkippedTurnEvent event) {
	}

	/**
	 * Sent on every status event, after the one-time onRoundStart that BasicEventsAdapter delivers
	 * only on an adapter's first status event.
	 */
	default void onStatusAfter(StatusEvent status) {
	}

	default void onTurnEnd() {
	}

	@Override
	default void onEvent(FiredBullet e) {
	}

	default void onRobotDeath(RobotDeathEvent event) {
	}

	default void onBulletMissed(BulletMissedEvent event) {
	}

	default void onBulletHitBullet(BulletHitBulletEvent event) {
	}

	default void onBulletHit(BulletHitEvent event) {
	}

	default void onHitRobot(HitRobotEvent event) {
	}

	default void onWallDamage(WallDamageEvent e) {
	}

	default void onHitByBullet(HitByBulletEvent e) {

	}

	/**
	 * BasicEventsAdapter reuses one ScanData, so its fields change on the next scan.
	 */
	default void onScan(ScanData e) {
	}

	default void onDeath(DeathEvent event) {
	}

	default void onPaint(Graphics2D graphics) {
	}

	default void onCustomEvent(CustomEvent e) {
	}

	default void onKeyPressed(KeyEvent e) {
	}

	default void onKeyReleased(KeyEvent e) {
	}

	default void onKeyTyped(KeyEvent e) {
	}

	default void onMouseClicked(MouseEvent e) {
	}

	default void onMouseEntered(MouseEvent e) {
	}

	default void onMouseExited(MouseEvent e) {
	}

	default void onMousePressed(MouseEvent e) {
	}

	default void onMouseReleased(MouseEvent e) {
	}

	default void onMouseMoved(MouseEvent e) {
	}

	default void onMouseDragged(MouseEvent e) {
	}

	default void onMouseWheelMoved(MouseWheelEvent e) {
	}

	/**
	 * For a given custom event, this runs only after every listener's onCustomEvent has run for
	 * it.
	 */
	default void onCustomEventLate(CustomEvent event) {
	}
}
