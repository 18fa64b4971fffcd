package app.robot;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import aaa.mega.Scalar;
import net.sf.robocode.security.HiddenAccess;
import robocode.Bullet;
import robocode.Condition;
import robocode.CustomEvent;
import robocode.ScannedRobotEvent;
import robocode.StatusEvent;
import robocode.robotinterfaces.IBasicEvents3;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

/**
 * Stands in for the engine: a new Scalar on a peer that records each call and answers with the
 * values in answers, and the events of a turn handed in through the robot's own adapters. The
 * listener tree is static, so a test class builds one Harness in its own JVM.
 */
final class Harness implements InvocationHandler {
    final Map<String, Object> answers = new HashMap<>();
    final List<Object[]> calls = new ArrayList<>();
    /** What the robot printed through RobotLog.out. */
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final Scalar robot = new Scalar();
    final IBasicEvents3 basic = (IBasicEvents3) robot.getBasicEventListener();
    private Condition condition;
    long time;

    static {
        // Sets up the helpers behind createStatus and setEventTime.
        HiddenAccess.init();
    }

    Harness() {
        // RobotLog takes System.out when it is first used, on the first status event.
        System.setOut(new PrintStream(output, true));
        answers.put("getName", "aaa.mega.Scalar");
        answers.put("getBattleFieldWidth", 800.0);
        answers.put("getBattleFieldHeight", 600.0);
        answers.put("getEnergy", 100.0);
        answers.put("getX", 400.0);
        answers.put("getY", 300.0);
        answers.put("getOthers", 1);
        robot.setPeer((ITeamRobotPeer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {ITeamRobotPeer.class}, this));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        final String name = method.getName();
        if (args != null) {
            final Object[] call = new Object[args.length + 1];
            call[0] = name;
            System.arraycopy(args, 0, call, 1, args.length);
            calls.add(call);
        }
        if (name.equals("addCustomEvent")) {
            condition = (Condition) args[0];
        }
        if (name.equals("setFire")) {
            return new Bullet(0, 0, 0, (Double) args[0], "aaa.mega.Scalar", null, true, calls.size());
        }
        final Object answer = answers.get(name);
        if (answer != null) {
            return answer;
        }
        final Class<?> type = method.getReturnType();
        return type == double.class ? (Object) 0.0 : type == int.class ? (Object) 0
                : type == long.class ? (Object) 0L : type == boolean.class ? (Object) false : null;
    }

    private double number(String name) {
        final Object answer = answers.get(name);
        return answer == null ? 0 : (Double) answer;
    }

    /** Starts turn t with the status event built from the answers. */
    void status(long t) {
        time = t;
        answers.put("getTime", t);
        final StatusEvent e = new StatusEvent(HiddenAccess.createStatus(number("getEnergy"),
                number("getX"), number("getY"), number("getBodyHeading"), number("getGunHeading"),
                number("getRadarHeading"), number("getVelocity"), 0, 0,
                number("getGunTurnRemaining"), number("getDistanceRemaining"), number("getGunHeat"),
                (Integer) answers.get("getOthers"), 0, 0, 10, t));
        HiddenAccess.setEventTime(e, t);
        basic.onStatus(e);
    }

    void scan(String name, double bearing, double distance, double energy, double heading, double velocity) {
        final ScannedRobotEvent e = new ScannedRobotEvent(name, energy, bearing, distance, heading, velocity);
        HiddenAccess.setEventTime(e, time);
        basic.onScannedRobot(e);
    }

    /** Ends the turn with the custom event of the condition that setPeer registered. */
    void endTurn() {
        final CustomEvent e = new CustomEvent(condition);
        HiddenAccess.setEventTime(e, time);
        robot.getAdvancedEventListener().onCustomEvent(e);
    }

    /** Ticks 40 and 41: the opponent's energy falls by 2 with its gun cool, so it fired 2.0. */
    void shotFrom(String name) {
        status(40);
        scan(name, 0, 300, 100, 0, 0);
        endTurn();
        status(41);
        scan(name, 0, 300, 98, 0, 0);
        endTurn();
    }

    /** The first argument of the last call of that peer method, or NaN if it was not called. */
    double last(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(method)) {
                return (Double) calls.get(i)[1];
            }
        }
        return Double.NaN;
    }

    /** The first listener of that type in the robot's listener tree. */
    static <T> T find(Class<T> type) {
        try {
            final Field root = RobotBase.class.getDeclaredField("dispatcher");
            root.setAccessible(true);
            return find(type, root.get(null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static <T> T find(Class<T> type, Object node) throws ReflectiveOperationException {
        if (type.isInstance(node)) {
            return type.cast(node);
        }
        if (node instanceof ListenerGroup) {
            final Field children = ListenerGroup.class.getDeclaredField("listeners");
            children.setAccessible(true);
            for (Object child : (Collection<?>) children.get(node)) {
                final T found = find(type, child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
