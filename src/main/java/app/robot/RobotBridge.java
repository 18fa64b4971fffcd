/*
 * Implements the engine's robot interfaces by handing out one adapter per event family, each
 * routing to a root listener that a subclass supplies. Work happens in the event callbacks.
 * setPeer stores the peer, registers an always-true TurnEndedCondition and installs the
 * CustomEventForwarder. The first status event then wires the static shared state to that peer and
 * calls init once.
 */
package app.robot;

import java.io.PrintStream;

import robocode.robotinterfaces.IAdvancedEvents;
import robocode.robotinterfaces.IBasicEvents;
import robocode.robotinterfaces.IBasicEvents3;
import robocode.robotinterfaces.IInteractiveEvents;
import robocode.robotinterfaces.IInteractiveRobot;
import robocode.robotinterfaces.IPaintEvents;
import robocode.robotinterfaces.IPaintRobot;
import robocode.robotinterfaces.ITeamEvents;
import robocode.robotinterfaces.ITeamRobot;
import robocode.robotinterfaces.peer.IBasicRobotPeer;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

abstract class RobotBridge implements IInteractiveRobot, IPaintRobot, ITeamRobot {
	/**
	 * Static, so every robot instance in this class loader shares one TeamRobotPeerAdapter. Each
	 * new instance points it at its own peer on its first status event.
	 */
	static final TeamRobotPeerAdapter sharedState;
	/**
	 * Set on the first status event seen while this class stays loaded. Because of this,
	 * init and onInit run only once, not once per round.
	 */
	static boolean initialized;
	final HandlerHolder handlerHolder;
	private final IBasicEvents3 basicEvents;
	private final IAdvancedEvents advancedEvents;
	private final ITeamEvents teamEvents;
	private final IPaintEvents paintEvents;
	private final IInteractiveEvents interactiveEvents;
	final FiredBulletListener eventForwarder;
	ITeamRobotPeer peer;
	/**
	 * Written by CustomEventForwarder at each turn end, and read by BasicEventsAdapter to compute
	 * wall damage.
	 */
	double nextVelocity;

	protected abstract void init(BattleRobot turn);

	protected abstract RobotListener getRootListener();

	static {
		sharedState = new TeamRobotPeerAdapter();
		initialized = false;
	}

	{
		handlerHolder = new HandlerHolder();

		basicEvents = new BasicEventsAdapter(this);
		advancedEvents = new AdvancedEventsAdapter(this);

		teamEvents = new TeamEventsAdapter();

		paintEvents = new PaintEventsAdapter(this);
		interactiveEvents = new InteractiveEventsAdapter(this);

		eventForwarder = new ListenerForwarder(this);
	}

	public final Runnable getRobotRunnable() {
		return null;
	}

	public final IBasicEvents getBasicEventListener() {
		return basicEvents;
	}

	public final IAdvancedEvents getAdvancedEventListener() {
		return advancedEvents;
	}

	public final ITeamEvents getTeamEventListener() {
		return teamEvents;
	}

	public final IPaintEvents getPaintEventListener() {
		return paintEvents;
	}

	public final IInteractiveEvents getInteractiveEventListener() {
		return interactiveEvents;
	}

	public final void setPeer(IBasicRobotPeer p) {
		// The cast requires a team-capable peer. Any other IBasicRobotPeer throws
		// ClassCastException here, before the condition is registered.
		peer = (ITeamRobotPeer) p;

		peer.addCustomEvent(new TurnEndedCondition());
		handlerHolder.handler = new CustomEventForwarder(this);
	}

	public final void setOut(PrintStream out) {
	}
}
