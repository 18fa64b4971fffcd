package app.robot;

import robocode.DeathEvent;
import robocode.RobotStatus;
import robocode.RoundEndedEvent;
import robocode.StatusEvent;

/**
 * Keeps robot.time rising across rounds: each status adds only the ticks since the previous one,
 * and each round start adds a fixed offset.
 */
final class TimeTracker implements RobotListener {

    private Controller robot;
    private BattleRobot owner;

    private long lastTime;

    TimeTracker(Controller robot, BattleRobot owner) {
        this.robot = robot;
        this.owner = owner;
    }

    @Override
    public final void onRoundStart(StatusEvent e) {
        lastTime = 0;
        // Round time restarts at zero, so lastTime is cleared and a 100000 offset is added to
        // time.
        robot.time += 100000;
    }

    @Override
    public final void onStatusAfter(StatusEvent e) {
        robot.time += e.getTime() - lastTime;
        lastTime = e.getTime();
        RobotStatus s = e.getStatus();
        robot.position.setLocation(s.getX(), s.getY());
    }

    @Override
    public final void onDeath(DeathEvent e) {
        owner.getOthers();
    }

    @Override
    public final void onRoundEnded(RoundEndedEvent event) {
    }
}
