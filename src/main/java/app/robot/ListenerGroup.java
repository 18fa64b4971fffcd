/*
 * Composite listener that fans each RobotListener callback out to its members in registration
 * order. Subclasses fill themselves in initComponents, which attach calls after storing the turn
 * context. Nested groups added there are attached at once with the same context, so one attach
 * call builds the whole tree depth first. Every dispatch method is final and loops the same way,
 * so a member that throws stops delivery to the members after it.
 */
package app.robot;

import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.Collection;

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

public abstract class ListenerGroup implements RobotListener {
	/**
	 * Raw ArrayList. Elements enter only through addListener, which takes a RobotListener, so the
	 * casts in the dispatch loops hold.
	 */
	private final Collection listeners;
	/**
	 * Null until attach runs. A nested group added before that is attached with null.
	 */
	private BattleRobot context;

	protected abstract void initComponents(BattleRobot turn);

	{
		listeners = new ArrayList();
	}

	/**
	 * The context is stored before initComponents runs, so groups added during initComponents are attached
	 * to this same context.
	 */
	final void attach(BattleRobot turn) {
		context = turn;
		initComponents(turn);
	}

	/**
	 * There is no duplicate check, so a listener added twice receives every event twice. A nested
	 * group is attached at once with this group's context. That runs its initComponents, which may add
	 * more listeners recursively.
	 */
	protected final void addListener(RobotListener listener) {
		listeners.add(listener);
		// Only groups are attached. Plain listeners just join the list.
		if (listener instanceof ListenerGroup) {
			ListenerGroup group = (ListenerGroup) listener;
			group.attach(context);
		}
	}

	// OVERRIDES

	@Override
	public final void onInit(BattleRobot turn) {
		// Nested groups implement this same method, so onInit reaches the whole tree with the same
		// turn context.
		for (Object listener : listeners) {
			((RobotListener) listener).onInit(turn);
		}
	}

	@Override
	public final void onRoundStart(StatusEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onRoundStart(e);
		}
	}

	@Override
	public final void onRoundEnded(RoundEndedEvent event) {
		for (Object listener : listeners) {
			((RobotListener) listener).onRoundEnded(event);
		}
	}

	@Override
	public final void onBattleEnded(BattleEndedEvent event) {
		for (Object listener : listeners) {
			((RobotListener) listener).onBattleEnded(event);
		}
	}

	@Override
	public final void onWin(WinEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onWin(e);
		}
	}

	@Override
	public final void onSkippedTurn(SkippedTurnEvent event) {
		// Skipped turns come straight from AdvancedEventsAdapter, outside the status-event
		// sequence.
		for (Object listener : listeners) {
			((RobotListener) listener).onSkippedTurn(event);
		}
	}

	@Override
	public final void onStatusAfter(StatusEvent status) {
		// Runs on every status event, after any onRoundStart and before onTurnEnd.
		for (Object listener : listeners) {
			((RobotListener) listener).onStatusAfter(status);
		}
	}

	@Override
	public final void onTurnEnd() {
		// BasicEventsAdapter raises the shared inRoutine flag around this loop, so members can
		// tell they are running inside the turn-end step.
		for (Object listener : listeners) {
			((RobotListener) listener).onTurnEnd();
		}
	}

	@Override
	public final void onEvent(FiredBullet e) {
		// ArrayList iterators are fail-fast. A member that calls addListener on this group during
		// any dispatch ends the loop with ConcurrentModificationException on its next step.
		for (Object listener : listeners) {
			((RobotListener) listener).onEvent(e);
		}
	}

	@Override
	public final void onRobotDeath(RobotDeathEvent event) {
		for (Object listener : listeners) {
			((RobotListener) listener).onRobotDeath(event);
		}
	}

	@Override
	public final void onBulletMissed(BulletMissedEvent event) {
		for (Object listener : listeners) {
			((RobotListener) listener).onBulletMissed(event);
		}
	}

	@Override
	public final void onBulletHitBullet(BulletHitBulletEvent event) {
		for (Object listener : listeners) {
			((RobotListener) listener).onBulletHitBullet(event);
		}
	}

	@Override
	public final void onBulletHit(BulletHitEvent event) {
		for (Object listener : listeners) {
			((RobotListener) listener).onBulletHit(event);
		}
	}

	@Override
	public final void onHitRobot(HitRobotEvent event) {
		for (Object listener : listeners) {
			((RobotListener) listener).onHitRobot(event);
		}
	}

	@Override
	public final void onWallDamage(WallDamageEvent e) {
		// Wall damage arrives here already computed from the stored velocity, not as the engine's
		// HitWallEvent.
		for (Object listener : listeners) {
			((RobotListener) listener).onWallDamage(e);
		}
	}

	@Override
	public final void onHitByBullet(HitByBulletEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onHitByBullet(e);
		}
	}

	@Override
	public final void onScan(ScanData e) {
		// Every member receives the same ScanData object, so a member that changes its fields
		// changes what later members read.
		for (Object listener : listeners) {
			((RobotListener) listener).onScan(e);
		}
	}

	@Override
	public final void onDeath(DeathEvent event) {
		for (Object listener : listeners) {
			((RobotListener) listener).onDeath(event);
		}
	}

	@Override
	public final void onPaint(Graphics2D graphics) {
		// Runs after PaintEventsAdapter has raised the shared active flag.
		for (Object listener : listeners) {
			((RobotListener) listener).onPaint(graphics);
		}
	}

	@Override
	public final void onCustomEvent(CustomEvent e) {
		// CustomEventForwarder finishes this whole loop before it starts onCustomEventLate, so
		// every member's early pass comes before any member's late pass.
		for (Object listener : listeners) {
			((RobotListener) listener).onCustomEvent(e);
		}
	}

	@Override
	public final void onKeyPressed(KeyEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onKeyPressed(e);
		}
	}

	@Override
	public final void onKeyReleased(KeyEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onKeyReleased(e);
		}
	}

	@Override
	public final void onKeyTyped(KeyEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onKeyTyped(e);
		}
	}

	@Override
	public final void onMouseClicked(MouseEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onMouseClicked(e);
		}
	}

	@Override
	public final void onMouseEntered(MouseEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onMouseEntered(e);
		}
	}

	@Override
	public final void onMouseExited(MouseEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onMouseExited(e);
		}
	}

	@Override
	public final void onMousePressed(MouseEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onMousePressed(e);
		}
	}

	@Override
	public final void onMouseReleased(MouseEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onMouseReleased(e);
		}
	}

	@Override
	public final void onMouseMoved(MouseEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onMouseMoved(e);
		}
	}

	@Override
	public final void onMouseDragged(MouseEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onMouseDragged(e);
		}
	}

	@Override
	public final void onMouseWheelMoved(MouseWheelEvent e) {
		for (Object listener : listeners) {
			((RobotListener) listener).onMouseWheelMoved(e);
		}
	}

	@Override
	public final void onCustomEventLate(CustomEvent event) {
		for (Object listener : listeners) {
			((RobotListener) listener).onCustomEventLate(event);
		}
	}
}
