/*
 * Translates the engine's basic events into calls on the robot's root listener, and passes most of
 * them through unchanged. A status event drives the per-turn sequence. It stamps the log clock and
 * does one-time peer setup. It runs init and onInit once per loaded class, and delivers
 * onRoundStart once per adapter. Then it calls onStatusAfter, and onTurnEnd with inRoutine raised
 * around it, and finally clears the shared active flag. Scans become absolute coordinates in a
 * reused ScanData, and wall hits become a WallDamageEvent with computed damage.
 */
package app.robot;

import robocode.BattleEndedEvent;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.RobotDeathEvent;
import robocode.RobotStatus;
import robocode.RoundEndedEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.WinEvent;
import robocode.robotinterfaces.IBasicEvents3;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

final class BasicEventsAdapter implements IBasicEvents3 {
	/**
	 * Reused for every scan, so listeners see it overwritten by the next scan and must copy any
	 * value they want to keep.
	 */
	private final ScanData scanData;
	/**
	 * Held per adapter, so the one-time setup and the first onRoundStart repeat for each new robot
	 * instance. The static RobotBridge.initialized flag does not repeat this way.
	 */
	private boolean initDone;
	private RobotBridge robot;

	{
		scanData = new ScanData();
		initDone = false;
	}

	BasicEventsAdapter(RobotBridge robot) {
		this.robot = robot;
	}

	public final void onRoundEnded(RoundEndedEvent event) {
		robot.getRootListener().onRoundEnded(event);
	}

	public final void onBattleEnded(BattleEndedEvent event) {
		robot.getRootListener().onBattleEnded(event);
	}

	public final void onStatus(StatusEvent s) {
		RobotStatus status = s.getStatus();
		// Sets the round and time that TimestampedPrintStream puts in front of log lines, before
		// any listener can print this turn.
		RobotLog.setStatus(status.getRoundNum(), status.getTime());

		if (!initDone) {
			TeamRobotPeerAdapter adapter = RobotBridge.sharedState;
			ITeamRobotPeer peer = robot.peer;

			// Points the shared state at this robot's peer before the state is handed to initLog
			// and later to init.
			adapter.peer = peer;

			// Robocode then stops turning the gun along with the body and the radar along with the
			// gun, so each can be aimed on its own.
			peer.setAdjustGunForBodyTurn(true);
			peer.setAdjustRadarForGunTurn(true);
			RobotLog.initLog(peer, adapter);
			// Gives the shared state this robot's forwarder, which passes FiredBullet
			// notifications on to the root listener.
			RobotBridge.sharedState.firedListener = robot.eventForwarder;
		}

		if (!RobotBridge.initialized) {
			try {
				RobotBridge.initialized = true;
			} finally {
				// init runs before onInit, so the listener tree is fully built when onInit fans
				// out through it.
				robot.init(RobotBridge.sharedState);
				robot.getRootListener().onInit(RobotBridge.sharedState);
			}
		}

		// onRoundStart is delivered once per adapter. initDone is set even if a listener throws, so
		// that call is never retried.
		if (!initDone) {
			try {
				robot.getRootListener().onRoundStart(s);
			} finally {
				initDone = true;
			}
		}
		robot.getRootListener().onStatusAfter(s);
		// inRoutine is true only while onTurnEnd listeners run. active is then cleared, and
		// PaintEventsAdapter raises it again on the next paint.
		RobotBridge.sharedState.inRoutine = true;
		robot.getRootListener().onTurnEnd();
		RobotBridge.sharedState.inRoutine = false;
		RobotBridge.sharedState.active = false;
	}

	public final void onBulletHit(BulletHitEvent event) {
		robot.getRootListener().onBulletHit(event);
	}

	public final void onBulletHitBullet(BulletHitBulletEvent event) {
		robot.getRootListener().onBulletHitBullet(event);
	}

	public final void onBulletMissed(BulletMissedEvent event) {
		robot.getRootListener().onBulletMissed(event);
	}

	public final void onDeath(DeathEvent event) {
		robot.getRootListener().onDeath(event);
	}

	public final void onHitByBullet(HitByBulletEvent event) {
		robot.getRootListener().onHitByBullet(event);
	}

	public final void onHitRobot(HitRobotEvent event) {
		robot.getRootListener().onHitRobot(event);
	}

	public final void onHitWall(HitWallEvent event) {
		RobotListener listener = robot.getRootListener();

		// Damage comes from the velocity that CustomEventForwarder last stored, not from the
		// event. A stored velocity of 8 gives Rules.getWallHitDamage of 8 / 2 - 1 = 3, and any
		// speed of 2 or less gives 0.
		listener.onWallDamage(new WallDamageEvent(Rules.getWallHitDamage(robot.nextVelocity)));
	}

	public final void onScannedRobot(ScannedRobotEvent e) {
		ScanData data = scanData;
		BattleRobot context = RobotBridge.sharedState;

		// Absolute bearing is this robot's heading plus the relative bearing to the enemy,
		// normalized by FastTrig.
		double bearing = FastTrig.normalizeRadians(context.getHeading() + e.getBearingRadians());
		data.time = e.getTime();
		data.name = e.getName();
		data.energy = e.getEnergy();
		// Robocode angles run clockwise from north, so sine gives the x offset and cosine gives
		// the y offset. From (400, 300), with absolute bearing pi/2 and distance 100, the enemy
		// lands at (500, 300).
		data.x = context.getX() + Math.sin(bearing) * e.getDistance();
		data.y = context.getY() + Math.cos(bearing) * e.getDistance();
		data.heading = e.getHeadingRadians();
		data.velocity = e.getVelocity();

		robot.getRootListener().onScan(scanData);
	}

	public final void onRobotDeath(RobotDeathEvent event) {
		robot.getRootListener().onRobotDeath(event);
	}

	public final void onWin(WinEvent e) {
		robot.getRootListener().onWin(e);
	}
}
