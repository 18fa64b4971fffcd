package app.robot;

import java.awt.Graphics2D;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import robocode.CustomEvent;
import robocode.RobotDeathEvent;
import robocode.StatusEvent;

/**
 * Always targets a useful enemy.
 */
public final class TargetSelector implements RobotListener
{
    /**
     * Entries are never removed. A death only drops the target from recent, so the same name later
     * reuses its RadarContact.
     */
    private final Map targetsByName = new HashMap();
    /**
     * Insertion order is kept, so remove-then-add moves a target to the end. iterator().next()
     * returns the least recently scanned target.
     */
    private final Collection recent = new LinkedHashSet();
    private BattleRobot robot;
    private double lastDirection;

    private RadarContact current = null;

    private long idleTicks;

    @Override
    public final void onInit(BattleRobot r)
    {
        robot = r;
    }

    @Override
    public final void onRoundStart(StatusEvent e)
    {
        // Each round start forgets the recency order and the current choice.
        recent.clear();
        current = null;
        idleTicks = 0;

        // recalculate last direction
        lastDirection = Geometry.sign(FastTrig.normalizeRadians(
            Geometry.angleBetween(robot.getX(), robot.getY(),
                robot.getWidth() / 2., robot.getHeight() / 2.)
                - robot.getRadarHeading()));
    }

    @Override
    public final void onStatusAfter(StatusEvent e)
    {
        robot.getRadarHeading();
    }

    @Override
    public final void onPaint(Graphics2D g2)
    {

    }

    @Override
    public final void onScan(ScanData t)
    {
        RadarContact res = (RadarContact)(targetsByName.get(t.name));

        if (res == null)
        {
            res = new RadarContact();
            targetsByName.put(t.name, res);
        }
        else if (res == current)
            current = null;

        res.time = t.time;
        res.x = t.x;
        res.y = t.y;

        // update recency
        recent.remove(res);
        recent.add(res);

        idleTicks = 0;
    }

    @Override
    public final void onCustomEvent(CustomEvent e)
    {
        // Until every remaining opponent has been scanned this round, keep turning
        // the radar without limit in the last direction.
        if (recent.isEmpty() || recent.size() < robot.getOthers())
        {
            robot.setRadarTurn(lastDirection * Double.POSITIVE_INFINITY);
            return;
        }

        // With one opponent, that opponent is the only entry in recent.
        if (robot.getOthers() == 1)
        {
            RadarContact targeted = (RadarContact)recent.iterator().next();
            final double theta = FastTrig.normalizeRadians(
                Geometry.angleBetween(robot.getX(), robot.getY(),
                    targeted.x, targeted.y) - robot.getRadarHeading());

            // The target was scanned this tick, so steer toward it and remember the side.
            if (robot.getTime() - targeted.time == 0)
            {
                lastDirection = Geometry.sign(theta);
                robot.setRadarTurn(theta * 1.9);
            }
            else if (++idleTicks != 1)
                robot.setRadarTurn(lastDirection * Double.POSITIVE_INFINITY);
            else
                robot.setRadarTurn(theta * 1.9);

            return;
        }

        // A new target is chosen only when none is current: the least recently scanned one.
        if (current == null)
        {
            RadarContact t = current = (RadarContact)recent.iterator().next();

            // direction toward the target
            double theta = Math.signum(FastTrig
                .normalizeRadians(Geometry.angleBetween(robot.getX(),
                    robot.getY(), t.x, t.y) - robot.getRadarHeading()));

            // if theta is 0, keep going in the last direction
            if (theta == 0.0)
                theta = lastDirection;

            // update preference to now
            else
                lastDirection = theta;

            robot.setRadarTurn(theta * Double.POSITIVE_INFINITY);
        }
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent t)
    {
        // Unknown names give null, and nothing changes.
        RadarContact t2 = (RadarContact)targetsByName.get(t.getName());

        if (t2 != null)
        {
            recent.remove(t2);
            if (current == t2)
                current = null;
        }
    }
}
