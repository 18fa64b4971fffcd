/*
 * Aims and fires at the angle where predicted enemy positions overlap most. onCustomEvent takes
 * the nearest active enemy's bearing as reference and picks a power. It turns past waves of every
 * active enemy into weighted angle intervals and sweeps them for the most heavily covered angle.
 * It then turns the gun and schedules a shot for the next tick, which onTurnEnd fires once the gun
 * has turned and cooled. onScan and onStatusAfter keep each tracker's lateral direction and
 * distance current. enemyMask carries the enemies covered by the chosen interval from one sweep
 * into the next power choice.
 */
package app.robot;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.CustomEvent;
import robocode.Rules;
import robocode.StatusEvent;

final class Gun implements RobotListener {

    /**
     * Pools are rewound by zeroing count, so objects handed out earlier are reused and
     * overwritten, not freed.
     */
    private ObjectPool pointPool;
    private ObjectPool locationPool;
    private ObjectPool guessFactorPool;
    /**
     * Maps each fired Bullet to its recorded Segment; entries leave when Robocode reports the
     * bullet missed, hit a robot or hit another bullet.
     */
    private Map activeWaves;
    private ObjectPool segmentPool;
    /**
     * findBestAngle writes its aim point here, and onTurnEnd copies it into each new Segment's
     * start.
     */
    private Point2D ownPosition;
    private Point2D targetPosition;
    private Rectangle2D fieldRect;
    private Rectangle2D safeRect;
    /**
     * One-element array so findBestAngle can hand its flag mask back through a parameter; flags
     * are keyed by EnemyTracker.index.
     */
    private long[] enemyMask;
    /**
     * Tick on which onTurnEnd may fire; the -1000 set at round start leaves no shot pending.
     */
    private long lastFireTick;
    /**
     * Power of the pending shot; set only when a sweep produced an angle.
     */
    private double lastPower;
    private Controller robot;

    Gun(Controller robot) {
        this.robot = robot;

        pointPool = new ObjectPool(1024, new PointFactory());

        locationPool = new ObjectPool(1024, new LocationFactory());
        guessFactorPool = new ObjectPool(500, new GuessFactorFactory());
        activeWaves = new HashMap();
        segmentPool = new ObjectPool(500, new SegmentFactory());
        ownPosition = new Point2D.Double();
        targetPosition = new Point2D.Double();
        fieldRect = new Rectangle2D.Double();
        safeRect = new Rectangle2D.Double();
        enemyMask = new long[1];
    }

    @Override
    public final void onInit(BattleRobot e) {
        fieldRect.setRect(0, 0, e.getWidth(), e.getHeight());
        // safeRect is the field shrunk by 18 on every side.
        safeRect.setRect(fieldRect.getX() + 18, fieldRect.getY() + 18, fieldRect.getWidth() - 36,
                fieldRect.getHeight() - 36);
    }

    @Override
    public final void onRoundStart(StatusEvent e) {
        lastFireTick = -1000;
        // activeWaves is cleared along with the segment pool, so no leftover entry still refers to
        // a reused Segment.
        segmentPool.count = 0;
        activeWaves.clear();
        enemyMask[0] = 0;
    }

    @Override
    public final void onStatusAfter(StatusEvent e) {
        // Own position moved this tick, so every active enemy's squared distance is refreshed, not
        // only the scanned ones.
        for (EnemyTracker en : (Collection<EnemyTracker>) robot.props.activeEnemies) {
            en.distanceSq = en.position.distanceSq(robot.position);
        }
    }

    @Override
    public final void onTurnEnd() {
        // Fires only on the tick planned by onCustomEvent (time + 1), and only when the gun has
        // finished turning and is cool.
        if (lastFireTick == robot.time && robot.turn.getGunTurnRemaining() == 0
                && robot.turn.getGunHeat() == 0) {
            Bullet b = robot.turn.fireBullet(lastPower);
            if (b != null) {
                // Only a bullet Robocode actually returned gets a Segment; start is the aim point
                // from findBestAngle, and end is the robot position saved there.
                Segment s = (Segment) segmentPool.acquire();
                s.start.setLocation(ownPosition);
                s.end.setLocation(targetPosition);
                activeWaves.put(b, s);
            }
        }
    }

    @Override
    public final void onPaint(Graphics2D g) {
    }

    @Override
    public final void onScan(ScanData e) {
        Iterator<EnemyTracker> enemyIterator;
        // For each active enemy, the reference point is the other active enemy nearest to it, or
        // our robot.
        for (enemyIterator = robot.props.activeEnemies.iterator(); enemyIterator.hasNext();) {
            EnemyTracker nearest = enemyIterator.next();
            // Starting from this enemy's squared distance to us means another enemy becomes the
            // reference only if it is closer to this enemy than we are.
            double distance = nearest.distanceSq;
            EnemyTracker closest = null;
            Iterator<EnemyTracker> otherIt = robot.props.activeEnemies.iterator();

            while (otherIt.hasNext()) {
                EnemyTracker other = otherIt.next();
                if (other != nearest) {
                    double d = nearest.position.distanceSq(other.position);
                    if (d < distance) {
                        distance = d;
                        closest = other;
                    }
                }
            }

            Point2D ref = closest == null ? robot.position : closest.position;
            distance = Math.sqrt(distance);
            // Velocity across the line from the reference: moving straight toward or away from it
            // gives 0, moving sideways gives the full speed, and the sign shows the side.
            nearest.lateralVelocity = nearest.velocity * Math.sin(
                    nearest.heading - Geometry.absoluteBearing(ref, nearest.position));
            // A zero value keeps the previous sign.
            if (nearest.lateralVelocity != 0) {
                nearest.lateralDirection = Math.signum(nearest.lateralVelocity);
            }
            // Stamps the latest wave with this sign; addCandidates later compares it with the
            // current one.
            nearest.lastWave.lateralDirection = nearest.lateralDirection;
        }
    }

    @Override
    public final void onBulletMissed(BulletMissedEvent e) {
        activeWaves.remove(e.getBullet());
    }

    @Override
    public final void onBulletHit(BulletHitEvent e) {
        activeWaves.remove(e.getBullet());
    }

    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent e) {
        activeWaves.remove(e.getBullet());
    }

    @Override
    public final void onCustomEvent(CustomEvent e) {
        Iterator<EnemyTracker> enemyIterator;

        // Pools are rewound once per event; pointPool holds only the points addCandidates draws.
        locationPool.count = 0;
        pointPool.count = 0;
        double minDistance = Double.POSITIVE_INFINITY;
        // Picks the closest active enemy by squared distance; with none active, the current gun
        // heading becomes the reference angle.
        EnemyTracker target = null;

        for (enemyIterator = robot.props.activeEnemies.iterator(); enemyIterator.hasNext();) {
            EnemyTracker enemy = enemyIterator.next();
            double d = enemy.position.distanceSq(robot.position);
            if (d < minDistance) {
                minDistance = d;
                target = enemy;
            }
        }

        double gunAngle = target != null ? Geometry.absoluteBearing(robot.position, target.position)
                : robot.turn.getGunHeading();
        // The shot is planned for the next tick, which onTurnEnd checks against robot.time.
        long waveTick = robot.time + 1;
        double bestAngle = Double.NaN;
        double bestPower = Double.NaN;

        // The first power uses the mask left by the previous sweep, or 0 after a round start. Each
        // further sweep recomputes power from the new mask. Sweeping stops when the change is
        // under 0.1, the new power is 0, a sweep finds nothing, or after three sweeps. bestPower
        // is always the power the winning sweep was built with, and a failed later sweep keeps the
        // earlier result.
        double lastPower = computePower(enemyMask[0]);
        if (lastPower != 0) {
            int passes = 0;

            while (true) {
                List candidates = new ArrayList();
                // Every sweep starts with a fresh list and a rewound GuessFactor pool, so
                // candidates from earlier sweeps are overwritten.
                guessFactorPool.count = 0;
                addCandidates(lastPower, gunAngle, candidates);

                if (candidates.size() > 0) {
                    double angle = findBestAngle(candidates, ownPosition, enemyMask);
                    if (!Double.isNaN(angle)) {
                        bestAngle = angle;
                        bestPower = lastPower;
                        double power = computePower(enemyMask[0]);
                        if (power != 0) {
                            if (Math.abs(power - lastPower) < 0.1) {
                                break;
                            }

                            lastPower = power;
                            if (++passes < 3) {
                                continue;
                            }
                        }
                    }
                }
                break;
            }
        }

        // Without an angle, the gun only turns toward the reference and no new shot is scheduled.
        if (Double.isNaN(bestAngle) || Double.isNaN(bestPower)) {
            setGunAngle(gunAngle, 0.0D);
        } else {
            lastFireTick = waveTick;
            this.lastPower = bestPower;
            // bestAngle is relative to gunAngle; setGunAngle adds the two back together.
            setGunAngle(gunAngle, bestAngle);
        }

    }

    /**
     * Turns by the absolute angle minus robot.turn.getGunHeading(), normalised to a signed turn.
     */
    private void setGunAngle(double gunAngle, double angle) {
        robot.turn.setGunTurn(
                FastTrig.normalizeRadians(angle + gunAngle - robot.turn.getGunHeading()));
    }

    /**
     * For each active enemy with n waves, draws ceil(sqrt(n)) random waves, repeats allowed,
     * capped at 50: 10 waves give 4 draws, 3000 give 50. Each draw replays that enemy's history
     * from the wave's moment and finds where a bullet of this power would have caught it. That
     * spot is mapped into today's geometry. Two edges are added around it: a positive weight at
     * angle - aw that opens, and the same weight negated at angle + aw that closes.
     */
    private void addCandidates(double power, double gunAngle, List candidates) {
        Iterator<EnemyTracker> it;
        for (it = robot.props.activeEnemies.iterator(); it.hasNext();) {
            EnemyTracker enemy = it.next();
            if (enemy.waves.size() != 0) {
                int limit = Math.min(50, (int) Math.ceil(Math.sqrt(enemy.waves.size())));

                for (int c = 0; c < limit; ++c) {
                    // Zero scan energy aims straight at the current position instead of replaying
                    // history.
                    if (enemy.energy != 0) {
                        int index = (int) (enemy.waves.size() * Math.random());
                        Wave wave = (Wave) enemy.waves.get(index);
                        // direction is true when the wave's movement sign opposes the current one,
                        // and it turns the heading by pi; lateral mirrors the offset when the
                        // lateral signs oppose.
                        boolean direction = wave.direction * enemy.direction < 0;
                        boolean lateral = wave.lateralDirection * enemy.lateralDirection < 0;
                        // Places our robot, at its current distance, in the wave's frame: today's
                        // offset between the enemy heading and its bearing to us is applied to the
                        // recorded heading from the recorded origin.
                        double distance = enemy.position.distance(robot.position);
                        double bearing = Geometry.absoluteBearing(enemy.position, robot.position);
                        double offset = bearing - enemy.heading;
                        double heading = wave.heading + (direction ? Math.PI : 0.0D) + (lateral ? -offset : offset);
                        double normalizedHeading = FastTrig.normalizeRadians(heading);
                        double estimatedX = wave.originX + Geometry.safeSin(normalizedHeading) * distance;
                        double estimatedY = wave.originY + Geometry.safeCos(normalizedHeading) * distance;
                        // Robocode bullet speed is 20 - 3 * power, for example 14 per tick at
                        // power 2.
                        double velocity = Rules.getBulletSpeed(power);
                        int i = wave.bufferIndex;
                        double[] buffer = wave.history.values;
                        double fireTime = wave.fireTime;
                        int size = wave.history.size;

                        double tick;
                        double hitX;
                        double hitY;
                        // step through the recorded positions until the bullet would have reached one
                        while (true) {
                            tick = buffer[i];
                            hitX = buffer[i + 1];
                            hitY = buffer[i + 2];
                            // Distance a bullet fired at the wave's tick has covered by this
                            // record's tick; both times come from robot.time, so they share one
                            // rising scale.
                            double bulletDistance = (tick - fireTime) * velocity;
                            if (Geometry.distanceSq(hitX, hitY, estimatedX, estimatedY)
                                    > bulletDistance * bulletDistance) {
                                i += 3;
                                if (i < size) {
                                    continue;
                                }
                            }
                            break;
                        }

                        // i steps back one record. A gap of 30 or more ticks, such as across
                        // rounds where time jumps by 100000, breaks the path and the match is
                        // dropped.
                        if (i >= 3 && i < size) {
                            i -= 3;
                            if (tick - buffer[i] < 30) {
                                // hitX and hitY come from the matched record; after the step back,
                                // buffer[i] is the prior record's time and serves only the gap
                                // test. The match is turned back into the present: its angle from
                                // the estimated point, taken relative to the reversed heading, is
                                // re-applied around bearing + pi (from us toward the enemy),
                                // mirrored when the lateral signs oppose.
                                double edgeOffset = Geometry.angleBetween(estimatedX, estimatedY, hitX, hitY)
                                        - (heading - Math.PI);
                                double edge = bearing + Math.PI + (lateral ? -edgeOffset : edgeOffset);
                                double hitDistance = Math.sqrt(Geometry.distanceSq(hitX, hitY, estimatedX, estimatedY));
                                double normalizedEdge = FastTrig.normalizeRadians(edge);
                                double x = robot.position.getX() + Geometry.safeSin(normalizedEdge) * hitDistance;
                                double y = robot.position.getY() + Geometry.safeCos(normalizedEdge) * hitDistance;
                                // Predicted spots off the field are dropped.
                                if (Geometry.contains(fieldRect, x, y)) {
                                    double angle = edge - gunAngle;
                                    // aw is about half the angle a 36-wide robot spans at that
                                    // distance; the closing edge carries -aw2, so each pair sums
                                    // to zero.
                                    double aw = 18.0D / hitDistance;
                                    double aw2 = Geometry.safeAcos(250.0D / hitDistance / 2.0D - 1.0D)
                                            + 62.83185307179586D;
                                    GuessFactor gf = (GuessFactor) guessFactorPool.acquire();
                                    candidates.add(gf.set(FastTrig.normalizeRadians(angle - aw),
                                            aw2, edge, hitDistance, enemy.index));
                                    GuessFactor gf2 = (GuessFactor) guessFactorPool.acquire();
                                    candidates.add(gf2.set(FastTrig.normalizeRadians(angle + aw),
                                            -aw2, edge, hitDistance, enemy.index));
                                    // A pooled point is filled with the predicted spot only while
                                    // robot.turn.isActive() holds.
                                    if (robot.turn.isActive()) {
                                        Point2D p = (Point2D) pointPool.acquire();
                                        p.setLocation(x, y);
                                    }
                                }
                            }
                        }
                    } else {
                        // This branch runs once for each of the limit draws, so the same pair is
                        // added that many times and weighs like that many sampled matches.
                        Point2D point = enemy.position;
                        Point2D location = robot.position;
                        double distance = Math.sqrt(
                                Geometry.distanceSq(point.getX(), point.getY(), location.getX(),
                                        location.getY()));
                        double aw = 18.0D / distance;
                        double bearing = Geometry.absoluteBearing(robot.position, enemy.position);
                        double aw2 = Geometry.safeAcos(250.0D / distance / 2.0D - 1.0D)
                                + 62.83185307179586D;
                        GuessFactor gf = (GuessFactor) guessFactorPool.acquire();
                        candidates.add(gf.set(FastTrig.normalizeRadians(bearing - aw - gunAngle),
                                aw2, bearing, distance, enemy.index));
                        GuessFactor gf2 = (GuessFactor) guessFactorPool.acquire();
                        candidates.add(gf2.set(FastTrig.normalizeRadians(bearing + aw - gunAngle),
                                -aw2, bearing, distance, enemy.index));
                    }
                }
            }
        }

    }

    /**
     * Collects the enemies flagged in mask. FirePowerSelector then gets the lowest last fire power
     * among enemies stronger than a threshold. It also gets the nearest distance and highest
     * energy among the flagged enemies, or among all active ones when none are flagged. With no
     * active enemy, that distance is infinite and the energy 0.
     */
    private double computePower(long mask) {
        List nearby = new ArrayList();
        for (Iterator i = robot.props.activeEnemies.iterator(); i.hasNext();) {
            EnemyTracker en = (EnemyTracker) i.next();
            if (Controller.isFlagSet(mask, en.index)) {
                nearby.add(en);
            }
        }

        double minPower = 3.0D;
        double ownEnergy = robot.turn.getEnergy();
        // Threshold from own energy. For example, 50 gives min(max(60, 60), 75) = 60, and
        // 10 gives min(20, 15) = 15.
        double max = Math.min(Math.max(ownEnergy + 10.0D, ownEnergy * 1.2D), ownEnergy * 1.5D);
        Iterator h = robot.props.activeEnemies.iterator();

        while (true) {
            EnemyTracker en;
            do {
                if (!h.hasNext()) {
                    return FirePowerSelector.computePower(
                            robot.turn.getEnergy(),
                            robot.turn.getOthers(),
                            minPower,
                            minDistance(nearby.size() > 0? nearby: robot.props.activeEnemies),
                            maxEnergy(nearby.size() > 0 ? nearby : robot.props.activeEnemies));
                }

                en = (EnemyTracker) h.next();
            } while (!(en.energy > max));

            Enemy e = robot.registry.getEnemy(en.name);
            EnemyProfile profile = e.predictor;
            // Without a recorded fire, 3.0 leaves minPower unchanged.
            double real =
                    profile != null && profile.fireTime != 0L
                            ? profile.lastPower
                            : 3.0D;
            minPower = Math.min(minPower, real);
        }
    }

    /**
     * Sweeps the sorted edges, adding their weights, to find where the summed weight peaks. start
     * is the last edge that reached the running maximum, end is the first closing edge met while
     * at it, and the aim is their midpoint. Returns NaN when either is missing, yet still writes
     * the mask into enemyMask.
     */
    private double findBestAngle(List candidates, Point2D aimPoint, long[] enemyMask) {
        Collections.sort(candidates);
        GuessFactor start = null;
        GuessFactor end = null;
        // Arrays are sized by robot.count, the number of trackers made, so every factorIndex fits.
        int size = robot.count;
        double[] minDepths = new double[size];
        double[] depths = new double[size];
        long bestMask = 0;
        long waveMask = 0;

        Iterator it;
        // The first pass finds each enemy's lowest running sum. An interval crossing the angle
        // wrap has its closing edge sorted before its opening edge, which makes that sum dip below
        // zero.
        for (it = candidates.iterator(); it.hasNext();) {
            GuessFactor gf = (GuessFactor) it.next();
            int index = gf.factorIndex;
            double prefix = depths[index] + gf.weight;
            depths[index] = prefix;
            if (prefix < minDepths[index]) {
                minDepths[index] = prefix;
            }
        }

        for (int i = 0; i < size; ++i) {
            // Starting each enemy's count at minus that minimum treats wrapped intervals as open
            // from the first edge, so per-enemy depth never drops below zero.
            depths[i] = -minDepths[i];
        }

        double bestDepth = 0.0D;
        double depth = 0.0D;

        for (it = candidates.iterator(); it.hasNext();) {
            GuessFactor gf = (GuessFactor) it.next();
            int index = gf.factorIndex;
            // Checked before the weight is added: the closing edge right after the peak ends the
            // best run, and the enemy flags at that peak become the result mask.
            if (gf.weight < 0 && depth == bestDepth) {
                end = gf;
                waveMask = bestMask;
            }

            depth = depth + gf.weight;
            double enemyDepth = depths[index] + gf.weight;
            depths[index] = enemyDepth;
            // Flags the enemy while it is still inside one of its intervals; the 1e-8 absorbs
            // rounding from cancelling weights.
            if (enemyDepth > 1.0E-8D) {
                bestMask = Controller.setFlag(bestMask, index);
            } else {
                bestMask = Controller.clearFlag(bestMask, index);
            }

            // Using >= lets a later equal peak move start forward.
            if (depth >= bestDepth) {
                start = gf;
                bestDepth = depth;
            } else if (start == null && depth - bestDepth > -1.0E-8D) {
                start = gf;
            }
        }

        enemyMask[0] = waveMask;
        double bestAngle;
        if (start != null && end != null) {
            // Halving the normalized difference takes the shorter arc: start 3.0 and end -3.0 give
            // a difference of about 0.283 and an aim near pi, not 0.
            bestAngle = start.angle + FastTrig.normalizeRadians(end.angle - start.angle) / 2.0D;
            double distance = (start.distance + end.distance) / 2.0D;
            double bearing = FastTrig.normalizeRadians(
                    start.secondAngle
                            + FastTrig.normalizeRadians(end.secondAngle - start.secondAngle) / 2.0D);
            // ownPosition, passed in as aimPoint, gets the point at the average distance along the
            // average bearing from our robot; targetPosition gets our current position.
            aimPoint.setLocation(robot.position.getX() + distance * FastTrig.sin(bearing),
                    robot.position.getY() + distance * FastTrig.cos(bearing));
            targetPosition.setLocation(robot.position);
        } else {
            bestAngle = Double.NaN;
            RobotLog.out.printf("WARNING: indice = null");
        }

        return bestAngle;
    }

    /**
     * Squared distances are compared and one root is taken at the end; an empty set gives
     * infinity.
     */
    private static double minDistance(Iterable targets) {
        double minDistance = Double.POSITIVE_INFINITY;
        EnemyTracker et;
        for (Iterator i = targets.iterator(); i.hasNext();
                minDistance = Math.min(minDistance, et.distanceSq)) {
            et = (EnemyTracker) i.next();
        }

        return Math.sqrt(minDistance);
    }

    /**
     * Largest scan energy; 0 for an empty set.
     */
    private static double maxEnergy(Iterable targets) {
        double max = 0.0D;
        Iterator i = targets.iterator();

        while (i.hasNext()) {
            EnemyTracker target = (EnemyTracker) i.next();
            if (target.energy > max) {
                max = target.energy;
            }
        }

        return max;
    }
}
