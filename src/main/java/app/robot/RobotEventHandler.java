package app.robot;

import java.awt.Graphics2D;
import java.util.Collection;
import java.util.Iterator;

import robocode.CustomEvent;
import robocode.RobotDeathEvent;
import robocode.RobotStatus;
import robocode.StatusEvent;

/**
 * Keeps the registry's robot records up to date.
 */
final class RobotEventHandler implements RobotListener
{
    RobotEventHandler(RobotRegistry registry)
    {
        this.registry = registry;
    }

    /**
     * The registry containing this handler.
     */
    private RobotRegistry registry;

    @Override
    public final void onInit(BattleRobot r)
    {
        // A new ArenaCorners is built on every onInit call.
        registry.battlefield =
            new ArenaCorners(r.getWidth(), r.getHeight());
    }

    @Override
    public final void onRoundStart(StatusEvent e)
    {
        // erase listing of active enemies
        registry.all.clear();
        registry.others.clear();
        registry.inactive.clear();
        registry.history.backingList.clear();
        // reset every known robot
        for (Enemy q : (Collection<Enemy>)registry.allView)
            q.reset();
    }

    @Override
    public final void onStatusAfter(StatusEvent e1)
    {
        RobotStatus status = e1.getStatus();

        // the robot itself is listed among all robots only
        registry.all.add(registry.self);

        // Self is recorded from its own status, since it is never scanned.
        registry.self.record(status.getTime(), status.getEnergy(), status.getX(),
            status.getY(), status.getHeadingRadians(),
            status.getVelocity());
    }

    @Override
    public final void onScan(final ScanData t)
    {
        Enemy enemy = registry.getEnemy(t.name);

        // update in all registered robots to capture current sample
        registry.all.add(enemy);
        // Only self is kept out of others.
        if (enemy != registry.self)
            registry.others.add(enemy);
        // Every scanned robot also goes into inactive.
        registry.inactive.add(enemy);

        enemy.record(t.time, t.energy, t.x, t.y, t.heading,
            t.velocity);
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent t)
    {
        // getEnemy creates an entry for a name never scanned before.
        final Enemy r = registry.getEnemy(t.getName());
        registry.all.remove(r);
        registry.others.remove(r);
        registry.inactive.remove(r);
    }

    @Override
    public final void onCustomEvent(CustomEvent e)
    {
        // Every pair is compared twice. Squared distances are kept and there is one square root
        // per robot.
        for (Enemy t : (Collection<Enemy>)registry.enemies)
        {
            // look for closest robot
            double closest = Double.POSITIVE_INFINITY;
            for (Enemy q : (Iterable<Enemy>)registry.enemies)
            {
                if (q == t) continue;
                double r = Geometry.squaredDistance(t.state.position,
                    q.state.position);
                // A robot with no other listed robot keeps infinity.
                if (r < closest) closest = r;
            }
            t.nearestDistance = Math.sqrt(closest);
        }

        /*
         * Drop waves that have travelled too far:
         */
        final WaveRegistry r = registry.history;
        final long t = e.getTime();
        for (Iterator i = r.backingList.iterator(); i.hasNext();)
        {
            final EnemyWave w = (EnemyWave)i.next();
            // A negative skew counts as 0, so a wave short of its offset is never dropped.
            double skew = w.distanceAt(t) - w.reach();
            double skew2 = skew > 0 ? skew * skew : 0;

            // Squares are compared to avoid a square root per wave. Removal swaps in the last
            // wave, so the loop still visits it.
            if (skew2 > w.maxReach(null)) i.remove();
        }
    }

    @Override
    public final void onPaint(Graphics2D g2)
    {

    }

}
