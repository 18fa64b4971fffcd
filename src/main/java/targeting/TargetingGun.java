/*
 * Steers the radar from per-robot scan records. Every scan moves that robot's record to the end of
 * an insertion-ordered set, so the first record is the least recently scanned. Each custom event
 * spins the radar until every opponent has been seen. It locks on with overshoot when one opponent
 * remains, and otherwise spins toward the stalest robot until it is scanned again.
 */
package targeting;

import java.awt.Graphics2D;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import robocode.CustomEvent;
import robocode.RobotDeathEvent;
import robocode.StatusEvent;

public final class TargetingGun implements EventHandler {
    private final Map enemies = new HashMap();
    private final Collection ordered = new LinkedHashSet();
    private RobotContext robot;
    private double lastDirection;
    /**
     * Robot currently swept toward when several remain; it is cleared when scanned or dead, so the
     * next custom event picks a new stalest one.
     */
    private EnemyRecord target = null;
    private long idleTicks;

    @Override
    public final void init(RobotContext context) {
        this.robot = context;
    }

    @Override
    public final void onRoundStart(StatusEvent event) {
        this.ordered.clear();
        this.target = null;
        this.idleTicks = 0L;
        // The first spin direction points the radar toward the battlefield centre.
        double initialBearing = Trig.normalize(Bearings.absolute(this.robot.getX(), this.robot.getY(), this.robot.getBattleFieldWidth() / 2.0D, this.robot.getBattleFieldHeight() / 2.0D) - this.robot.getRadarHeadingRadians());
        this.lastDirection = Bearings.sign(initialBearing);
    }

    @Override
    public final void onStatus(StatusEvent event) {
        this.robot.getRadarHeadingRadians();
    }

    @Override
    public final void paint(Graphics2D g) {
    }

    @Override
    public final void onScannedRobot(EnemyObservation event) {
        EnemyRecord record = (EnemyRecord)this.enemies.get(event.name);
        if (record == null) {
            record = new EnemyRecord();
            this.enemies.put(event.name, record);
        }

        if (record == this.target) {
            this.target = null;
        }

        record.time = event.time;
        record.x = event.x;
        record.y = event.y;
        this.ordered.remove(record);
        this.ordered.add(record);
        this.idleTicks = 0L;
    }

    @Override
    public final void onCustomEvent(CustomEvent event) {
        // Fewer records than opponents means some robot is still unseen, so control falls through
        // to the full spin below.
        if (!this.ordered.isEmpty() && this.ordered.size() >= this.robot.getOthers()) {
            if (this.robot.getOthers() == 1) {
                EnemyRecord only = (EnemyRecord)this.ordered.iterator().next();
                double optimalBearing = Trig.normalize(Bearings.absolute(this.robot.getX(), this.robot.getY(), only.x, only.y) - this.robot.getRadarHeadingRadians());
                if (this.robot.getTime() - only.time == 0L) {
                    this.lastDirection = Bearings.sign(optimalBearing);
                    // Turns 1.9 times the bearing so the beam sweeps past the robot; for example,
                    // a bearing of 0.2 rad turns 0.38 rad, ending 0.18 rad beyond it.
                    this.robot.setTurnRadarRightRadians(optimalBearing * 1.9D);
                } else {
                    ++this.idleTicks;
                    // The first stale event still aims at the last known position; from the second
                    // on, the radar spins in the last locked direction.
                    if (this.idleTicks == 1L) {
                        this.robot.setTurnRadarRightRadians(optimalBearing * 1.9D);
                    } else {
                        this.robot.setTurnRadarRightRadians(this.lastDirection * Double.POSITIVE_INFINITY);
                    }
                }
                return;
            }

            if (this.target == null) {
                EnemyRecord newTarget = (EnemyRecord)this.ordered.iterator().next();
                double toTarget = Trig.normalize(Bearings.absolute(this.robot.getX(), this.robot.getY(), newTarget.x, newTarget.y) - this.robot.getRadarHeadingRadians());
                double direction = Math.signum(toTarget);
                // A bearing of exactly zero has no sign, so the previous direction is kept.
                if (direction == 0.0D) {
                    direction = this.lastDirection;
                } else {
                    this.lastDirection = direction;
                }

                // The target stays set, so later events leave this spin running until that robot
                // is scanned.
                this.robot.setTurnRadarRightRadians(direction * Double.POSITIVE_INFINITY);
                this.target = newTarget;
                return;
            }
            return;
        }

        this.robot.setTurnRadarRightRadians(this.lastDirection * Double.POSITIVE_INFINITY);
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent event) {
        EnemyRecord record = (EnemyRecord)this.enemies.get(event.getName());
        if (record != null) {
            this.ordered.remove(record);
            if (this.target == record) {
                this.target = null;
            }
        }

    }
}
