/*
 * Chooses where to move by scoring 32 destination points around the robot against enemy positions
 * and tracked enemy waves, and draws its reasoning for debugging. onInit sizes the field
 * rectangles, and onStatusAfter copies the current tick, position, heading and velocity. Each
 * custom event rebuilds the candidates and simulates a driving path to each one. It then sums a
 * position risk and a wave risk for each candidate, scales both by the middle of their values, and
 * steers toward the lowest score. The candidate pool, risk arrays and simulation state are reused
 * across calls, so onPaint shows the results of the last custom event.
 */
package app.robot;

import static app.robot.Geometry.clamp;
import static app.robot.Geometry.contains;
import static app.robot.Shapes.markerAt;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.Collection;

import robocode.CustomEvent;
import robocode.RobotStatus;
import robocode.Rules;
import robocode.StatusEvent;

final class WaveSurfer implements RobotListener {

  private final GunModule robot_;
  private final Enemy self_;

  private BattleRobot robotStatus_;

  private final Rectangle2D fieldRect_ = new Rectangle2D.Double();
  /**
   * The field inset by 18 on each side matches half of Robocode's 36-pixel robot, so a robot
   * centre inside it does not touch a wall. A wave collision point outside it makes that wave's
   * risk infinite. When no wave adds risk, any simulated path point outside it does the same.
   */
  private final Rectangle2D safeRect_ = new Rectangle2D.Double();
  /**
   * The field inset by 20 on each side. Only candidates whose test point lies inside it are
   * simulated and scored.
   */
  private final Rectangle2D innerRect_ = new Rectangle2D.Double();

  /**
   * The own state at the latest status. It is the start of every path simulation and of the final
   * steering.
   */
  private final MotionState robotKinetics_ = new MotionState();
  /**
   * Holds 32 reusable candidates, one per direction, refilled on every custom event.
   */
  private final ObjectPool candidates_ =
      new ObjectPool(32, new CandidateFactory());

  /**
   * The tick of the latest status event, used as the candidate start time and in wave flight
   * offsets.
   */
  private long timeOffset_;

  private final AimResult aim_ = new AimResult();
  /**
   * Per-candidate risks in candidate order, copied here because density sorts its array in place.
   */
  private final double[] posRisks_ = new double[32];
  private final double[] waveRisks_ = new double[32];
  private final AimResult precise_ = new AimResult();
  /**
   * Scratch motion state, reset from robotKinetics_ for each simulated candidate.
   */
  private final MotionState robotPosition_ = new MotionState();

  WaveSurfer(GunModule module) {
    robot_ = module;
    self_ = module.robotRef_.self;
    // Prints the own Enemy record to the log once at construction.
    RobotLog.out.println(self_);
  }

  @Override
  public final void onInit(BattleRobot robotStatus) {
    robotStatus_ = robotStatus;

    fieldRect_.setRect(0, 0, robotStatus_.getWidth(), robotStatus_.getHeight());
    // Both inner rectangles are derived from fieldRect_, so onInit must run before any scoring.
    safeRect_.setRect(fieldRect_.getX() + 18, fieldRect_.getY() + 18,
        fieldRect_.getWidth() - 36, fieldRect_.getHeight() - 36);
    innerRect_.setRect(fieldRect_.getX() + 20, fieldRect_.getY() + 20,
        fieldRect_.getWidth() - 40, fieldRect_.getHeight() - 40);
  }

  @Override
  public final void onStatusAfter(StatusEvent e) {
    timeOffset_ = e.getTime();
    final RobotStatus newRobotStatus = e.getStatus();
    // Position comes from the tracked self record, while heading and velocity come from the status
    // event.
    robotKinetics_.pos.setPosition(
        self_.state.position);
    robotKinetics_.heading = newRobotStatus.getHeadingRadians();
    robotKinetics_.velocity = newRobotStatus.getVelocity();
  }

  /**
   * Debug
   */
  @Override
  public final void onPaint(Graphics2D g) {
    final long time = timeOffset_;
    final Vector2 tempPosition = new Vector2();
    // Holds one danger value per degree around the wave origin, reused for each wave.
    final double[] predictedDanger = new double[360];

    for (Target dW : (Iterable<Target>) robot_.waveList_) {
      final Point targetCircleCenter = dW.origin();
      // The wave's current radius; markers are drawn on this circle.
      final double radius = dW.distanceAt(time);
      final double bearingToSelf =
          Geometry.bearingBetween(targetCircleCenter, self_.state.position);
      // Escape angle asin(8 / speed); for example, wave speed 14 gives about 0.61 radians.
      final double dodgeRange = Math.asin(Rules.MAX_VELOCITY / dW.speed());

      double minDanger, maxDanger, rangeDanger;
      for (int i = 0; i < predictedDanger.length; i++) {
        // Entry i is the danger in direction i/360 of a full turn, taken at our current distance
        // from the wave origin.
        predictedDanger[i] = danger(dW, 1d * i / predictedDanger.length * Math.PI * 2,
            Geometry.distance(targetCircleCenter, robotKinetics_.pos));
      }
      minDanger = Double.POSITIVE_INFINITY;
      for (int i = 0; i < predictedDanger.length; i++) {
        if (predictedDanger[i] < minDanger) {
          minDanger = predictedDanger[i];
        }
      }
      maxDanger = Double.NEGATIVE_INFINITY;
      for (int i = 0; i < predictedDanger.length; i++) {
        if (predictedDanger[i] > maxDanger) {
          maxDanger = predictedDanger[i];
        }
      }
      rangeDanger = maxDanger - minDanger;
      // A flat profile gives a range of 0. The tiny substitute avoids 0/0, so every entry
      // normalizes to 0.
      if (rangeDanger == 0) {
        rangeDanger = 1e-30;
      }

      // normalize danger in range 0-1 (on given wave)
      for (int i = 0; i < predictedDanger.length; i++) {
        predictedDanger[i] = (predictedDanger[i] - minDanger) / rangeDanger;
      }

      // draw on screen
      for (int i = 0; i < predictedDanger.length; i++) {
        final double dangerDirection2 = 1d * i / predictedDanger.length * Math.PI * 2;
        // Only directions within 1.2 escape angles of the bearing to self are drawn.
        if (!(Math.abs(
            FastTrig.normalizeRadians(dangerDirection2 - bearingToSelf)) < dodgeRange * 1.2)) {
          continue;
        }
        final double dangerStrength = predictedDanger[i];
        // Only directions above 0.4 of this wave's danger range get a marker.
        if (dangerStrength > 0.4) {
          Color color =
              colorOf(dangerStrength);
          // A negative flight offset means the wave has already passed our distance from its
          // origin, so its markers become translucent with alpha 64.
          if (flightOffset(dW, Geometry.distance(targetCircleCenter, robotKinetics_.pos)) < 0) {
            color =
                new Color(color.getRed(), color.getGreen(), color.getBlue(), 64);
          }
          g.setColor(color);
          // Places the marker on the wave circle in that direction.
          tempPosition.moveFrom(targetCircleCenter, dangerDirection2, radius);
          g.draw(markerAt(tempPosition));
        }

      }
    }
    // draw as usual
    drawWaves(g);
  }

  @Override
  public final void onCustomEvent(CustomEvent e) {
    // The orbit radius is the nearest robot distance minus 36, kept within 40 to 160; for example,
    // nearest 100 gives 64, and nearest 300 gives 160.
    final double orbitDistance =
        clamp(40, robot_.robotRef_.self.nearestDistance - 36, 160);

    // Resetting count reuses the pooled candidates. Infinite risks make any candidate that is not
    // evaluated lose every comparison.
    candidates_.count = 0;
    for (int i = 0; i < 32; i++) {
      final Candidate candidate = (Candidate) candidates_.acquire();
      candidate.time = timeOffset_;
      candidate.score = Double.POSITIVE_INFINITY;
      candidate.waveRisk = Double.POSITIVE_INFINITY;
      candidate.posRisk = Double.POSITIVE_INFINITY;
      candidate.path.count = 0;
      // Candidates lie on a circle around self at 32 bearings 11.25 degrees apart.
      candidate.point.moveFrom(self_.state.position, Math.PI * 2 * i / 32, orbitDistance);
    }

    // Indexes the risk arrays in candidate order.
    int count = 0;
    for (Candidate s1 : (Iterable<Candidate>) candidates_) {
      // Only points inside the inner area are evaluated; the others keep infinite risks.
      final Vector2 target = new Vector2();
      // For orbits under 120, the inside test uses a point 120 out along the same bearing, so a
      // candidate is kept only if that farther point is also inside.
      if (orbitDistance >= 120) {
        target.setPosition(s1.point);
      } else {
        target.moveFrom(self_.state.position,
            Geometry.bearingBetween(self_.state.position, s1.point), 120);
      }
      if (contains(innerRect_, target)) {
        // Each simulation starts from the current kinetics, and the first path entry is the start
        // position.
        final MotionState robotPosition = robotPosition_;
        robotPosition.pos.setPosition(robotKinetics_.pos);
        robotPosition.heading = robotKinetics_.heading;
        robotPosition.velocity = robotKinetics_.velocity;
        ((Vector2) s1.path.acquire()).setPosition(robotPosition.pos);
        // Simulates at most 80 ticks and stops once within 1 pixel of the candidate point.
        for (int tick = 0; tick < 80; tick++) {
          if (aimAt(precise_, robotPosition, s1.point) < 1) {
            break;
          }
          // The heading change per tick is capped by Robocode's speed-dependent turn rate, keeping
          // the sign of the wanted turn.
          final double maxTurnRate = Rules.getTurnRateRadians(robotPosition.velocity);
          robotPosition.heading +=
              Math.signum(precise_.turn) * Math.min(Math.abs(precise_.turn), maxTurnRate);
          // The new velocity comes from TurnLimiter.clampVelocity, given the signed remaining
          // distance and the 8-pixel maximum.
          robotPosition.velocity =
              TurnLimiter.clampVelocity(robotPosition.velocity, precise_.distance, Rules.MAX_VELOCITY);
          final double angle = FastTrig.normalizeRadians(robotPosition.heading);
          // Headings put 0 along +y and grow clockwise, so x uses sin and y uses cos.
          robotPosition.pos.x += robotPosition.velocity * FastTrig.sin(angle);
          robotPosition.pos.y += robotPosition.velocity * FastTrig.cos(angle);
          ((Vector2) s1.path.acquire()).setPosition(robotPosition.pos);
        }

        // Each other robot adds its energy over the squared distance from the candidate point,
        // less 40 and clamped at 0. For example, energy 100 at 140 pixels adds 100 / 10000 = 0.01.
        // Within 40 pixels the sum becomes infinite, or NaN for zero energy, which is turned into
        // infinity below.
        double posRisk = 0;
        final Line2D line = new Line2D.Double();
        for (Enemy robot2 : (Collection<Enemy>) robot_.robotRef_.othersView) {
          final double distance =
              clamp(0, Math.sqrt(Geometry.squaredDistance(robot2.state.position, s1.point)) - 40,
                  Double.POSITIVE_INFINITY);
          final double distanceSq = distance * distance;
          double risk = robot2.energy / distanceSq;
          // A robot close to the path towards the point adds risk depending on its direction.
          final double invisibilityRadius = nearestOtherDistSq(robot2);
          line.setLine(self_.state.position.getX(), self_.state.position.getY(), s1.point.getX(),
              s1.point.getY());
          if (line.ptSegDist(robot2.state.position.getX(), robot2.state.position.getY())
              * line.ptSegDist(robot2.state.position.getX(), robot2.state.position.getY())
              < invisibilityRadius * (1.3 * 1.3)) {
            final Point robotPos = robot2.state.position;
            final Point selfPos = self_.state.position;
            final double toRobotX = robotPos.getX() - selfPos.getX();
            final double toRobotY = robotPos.getY() - selfPos.getY();
            final double toPointX = s1.point.getX() - selfPos.getX();
            final double toPointY = s1.point.getY() - selfPos.getY();
            // This is the cosine between the direction to the robot and the direction to the
            // candidate. The factor |cos| + 1 runs from 1 when perpendicular to 2 when straight
            // ahead or behind.
            final double angleCos = (toRobotX * toPointX + toRobotY * toPointY)
                / Math.sqrt((toRobotX * toRobotX + toRobotY * toRobotY)
                    * (toPointX * toPointX + toPointY * toPointY));
            risk *= (Math.abs(angleCos) + 1);
          }
          posRisk += risk;
        }

        double waveRisk = 0;
        for (Target dS : (Iterable<Target>) robot_.waveList_) {
          // The path point where this wave first overtakes the robot, or the candidate point if it
          // never does.
          final Point waveCollision = firstIntersection(dS, s1);
          if (waveCollision == null) {
            continue;
          }
          // The flight offset is taken at our current distance from the wave origin, not at the
          // collision point.
          final double waveDistance =
              Geometry.distance(self_.state.position, dS.origin());
          double collisionRisk;
          // A collision outside safeRect_ rules the candidate out with infinite risk.
          if (!contains(safeRect_, waveCollision)) {
            collisionRisk = Double.POSITIVE_INFINITY;
          } else {
            final double flightOffset = flightOffset(dS, waveDistance);
            // Waves that have already passed our current distance add nothing.
            if (flightOffset >= 0) {
              // Danger is evaluated at the collision point's bearing and distance from the wave
              // origin.
              final double danger =
                  danger(dS, Geometry.bearingBetween(dS.origin(), waveCollision),
                      Geometry.distance(dS.origin(), waveCollision));
              final double damage = Rules.getBulletDamage(dS.power());
              final double decay = 0.8;

              // Weight falls by 0.8 per tick, so 20 ticks leaves about 1.2% of the damage;
              // waves from hits count a tenth.
              double waveWeight = Math.pow(decay, flightOffset) * damage * (dS.fromHit() ? 0.1 : 1);
              // A NaN weight counts as infinite risk.
              if (Double.isNaN(waveWeight)) {
                RobotLog.out.printf("waveWeight = NaN");
                waveWeight = Double.POSITIVE_INFINITY;
              }
              collisionRisk = danger * waveWeight;
            } else {
              collisionRisk = 0;
            }
          }
          waveRisk += collisionRisk;
          // An infinite sum cannot come down again, so the remaining waves are skipped.
          if (waveRisk == Double.POSITIVE_INFINITY) {
            break;
          }
        }
        // The path wall check runs only when no wave added risk; any simulated position outside
        // safeRect_ then makes the wave risk infinite.
        if (waveRisk == 0) {
          for (Vector2 aPath : (Iterable<Vector2>) s1.path) {
            if (!contains(safeRect_, aPath)) {
              waveRisk = Double.POSITIVE_INFINITY;
            }
          }
        }

        // NaN risks are turned into infinity so the candidate cannot win.
        if (Double.isNaN(posRisk)) {
          posRisk = Double.POSITIVE_INFINITY;
          RobotLog.out.printf("posRisk = NaN");
        }
        if (Double.isNaN(waveRisk)) {
          waveRisk = Double.POSITIVE_INFINITY;
          RobotLog.out.printf("waveRisk = NaN");
        }
        s1.posRisk = posRisk;
        s1.waveRisk = waveRisk;
      }

      // Candidates rejected by the inner-area test still record their infinite risks, so all 32
      // slots are filled.
      posRisks_[count] = s1.posRisk;
      waveRisks_[count] = s1.waveRisk;
      count++;
    }

    // Scale factors taken from the middle of the finite risk values.
    final double posDensity = density(posRisks_);
    final double waveDensity = density(waveRisks_);

    final int enemyCount = robotStatus_.getOthers();
    // The position weight is enemyCount - 1, clamped to 1e-5..5, so one enemy gives 1e-5 and three
    // give 2. The wave weight is 1 + 2 * enemyCount, for example 7 for three enemies.
    double posMul = clamp(1e-5, enemyCount - 1, 5);
    double waveMul = 1 + 2 * enemyCount;

    double minCandidateScore = Double.POSITIVE_INFINITY;
    Candidate mostUnrisky = null;
    // The lowest score wins, and ties keep the earlier candidate. NaN and infinite scores never
    // become the minimum.
    for (Candidate s2 : (Iterable<Candidate>) candidates_) {
      final double rawCandidateScore =
          s2.posRisk * posDensity * posMul + s2.waveRisk * waveDensity * waveMul;
      if (Double.isNaN(rawCandidateScore)) {
        RobotLog.out.printf("pos, wave = %g, %g", s2.posRisk, s2.waveRisk);
      }
      if (rawCandidateScore < minCandidateScore) {
        minCandidateScore = rawCandidateScore;
        mostUnrisky = s2;
      }
      s2.score = rawCandidateScore;
    }
    // Set new course.
    if (mostUnrisky != null) {
      // Steering is computed from the current kinetics. aimAt may return a negative distance to
      // reverse instead of turning more than 90 degrees.
      aimAt(aim_, robotKinetics_, mostUnrisky.point);
      robotStatus_.setTurn(aim_.turn);
      robotStatus_.setAhead(aim_.distance);
    }
  }

  /**
   * Returns the squared distance from the given robot to the closest other robot in othersView, or
   * infinity when there is none.
   */
  private double nearestOtherDistSq(Enemy except) {
    double radius = Double.POSITIVE_INFINITY;
    for (Enemy r2 : (Collection<Enemy>) robot_.robotRef_.othersView) {
      if (r2 == except) {
        continue;
      }
      final double distanceSq = Geometry.squaredDistance(except.state.position, r2.state.position);
      if (distanceSq < radius) {
        radius = distanceSq;
      }
    }
    return radius;
  }

  /**
   * Returns the ticks until the wave reaches the given distance: distance / speed minus ticks
   * elapsed since the wave time. For example, 300 pixels at speed 15, fired 10 ticks ago, gives 20
   * - 10 = 10.
   */
  private double flightOffset(Target dW, double distance) {
    final long time = this.timeOffset_;
    return distance / dW.speed() - (time - dW.time());
  }

  // dW - enemy wave
  // bearingFromTarget - bearing from the wave origin
  private static double danger(Target dW, double bearingFromTarget, double distanceFromTarget) {
    // Danger is a weighted sum of Gaussians of the bearing offset to each sampled robot, divided
    // by the total weight danger0. Each term is at most 1 times its weight, so the result stays
    // within 0..1.
    double danger = 0;
    // Starting at 1e-30 keeps the divisor positive, so having no samples gives danger 0.
    double danger0 = 1e-30;

    // Samples more than 1.2 escape angles from the bearing are ignored.
    final double criticalAngle = Math.asin(Rules.MAX_VELOCITY / dW.speed());
    // 40 / distance is the angle 40 pixels span at that distance, by the small-angle
    // approximation; for example, 400 pixels gives 0.1.
    final double factor = 40d / distanceFromTarget;
    for (PositionHolder p : (Iterable<PositionHolder>) dW.waves()) {
      danger0 += 2d / (1 + Geometry.squaredDistance(dW.origin(), p.position));
    }
    for (PositionHolder p1 : (Iterable<PositionHolder>) dW.waves()) {
      final double bearing = Geometry.bearingBetween(dW.origin(), p1.position);
      final double distanceSq = Geometry.squaredDistance(dW.origin(), p1.position);
      final double bearingOffset = FastTrig.normalizeRadians(bearingFromTarget - bearing);

      if (Math.abs(bearingOffset) < criticalAngle * 1.2) {
        double danger1 = 0d;
        // Here x is 1 when the offset equals 0.75 * factor, for example 0.075 radians at 400
        // pixels.
        final double x = bearingOffset / factor * 1.333333333;
        // The Gaussian exp(-x²/2) comes from the approximate fastExp and is clamped into 0..1.
        final double otherDanger = clamp(0, FastMath.fastExp(-0.5d * x * x), 1);
        if (Double.isNaN(otherDanger)) {
          RobotLog.out.printf("expDanger = NaN, x = %g", -0.5d * x * x);
        } else {
          danger1 += otherDanger;
        }
        // Closer sampled robots weigh more.
        double hotDanger = danger1 * (2d / (1 + distanceSq));
        if (Double.isNaN(hotDanger)) {
          RobotLog.out.printf("hotDanger = NaN, bearingOffset = %g, targetDistSq = %g",
              bearingOffset, distanceSq);
          hotDanger = 0;
        }
        danger += hotDanger;
      }
    }
    // A NaN ratio becomes infinite danger.
    final double result = danger / danger0;
    if (Double.isNaN(result)) {
      RobotLog.out.printf("danger = NaN, danger0 = %g", danger);
      danger = Double.POSITIVE_INFINITY;
    } else {
      danger = result;
    }
    return danger;
  }

  /**
   * Find point of first wave cross with planned segments.
   */
  private static Point firstIntersection(Target dW, Candidate s) {
    // Path entry k is taken as reached k + 1 ticks after the candidate time. The first entry
    // already inside the wave circle at its tick is returned.
    long time = s.time;
    for (Vector2 aPath : (Iterable<Vector2>) s.path) {
      time++;
      final double dWDistance = dW.distanceAt(time);
      if (dWDistance * dWDistance > Geometry.squaredDistance(dW.origin(), aPath)) {
        return aPath;
      }
    }

    // If the wave overtakes no path entry, the candidate point stands in as the collision.
    return s.point;
  }

  /**
   * Fills a with the turn and signed distance from the state to point, and returns the unsigned
   * distance. The simulation loop stops once this is under 1.
   */
  private static double aimAt(AimResult a, MotionState from, Point point) {
    double distance = Geometry.distance(from.pos, point);
    double turn =
        FastTrig.normalizeRadians(Geometry.bearingBetween(from.pos, point) - from.heading);
    // choose not rotate, but move reverse if target is behind
    if (Math.abs(turn) < Math.PI / 2) {
      a.turn = turn;
      a.distance = distance;
    } else {
      // Turning by turn + π and driving backward reaches the same point. For example, a target 150
      // degrees to the right becomes a 30-degree left turn with negative distance.
      a.turn = FastTrig.normalizeRadians(turn + Math.PI);
      a.distance = -distance;
    }
    return distance;
  }

  // For debugging purposes.
  private void drawWaves(Graphics2D g) {
    double minScore = Double.POSITIVE_INFINITY;
    for (Candidate s : (Iterable<Candidate>) candidates_) {
      if (s.score < minScore) {
        minScore = s.score;
      }
    }
    double maxScore = Double.NEGATIVE_INFINITY;
    for (Candidate s1 : (Iterable<Candidate>) candidates_) {
      // Infinite scores are left out of the maximum so they do not flatten the scale. They still
      // scale to infinity and draw magenta.
      if (s1.score < Double.POSITIVE_INFINITY && s1.score > maxScore) {
        maxScore = s1.score;
      }
    }
    double span = maxScore - minScore;
    if (span == 0) {
      span = 1e-30;
    }
    for (Candidate s2 : (Iterable<Candidate>) candidates_) {
      final double score = (s2.score - minScore) / span;
      g.setColor(colorOf(score));
      g.draw(markerAt(s2.point));
      Point from = self_.state.position;
      for (Vector2 aPath : (Iterable<Vector2>) s2.path) {
        g.draw(new Line2D.Double(from.getX(), from.getY(), aPath.getX(), aPath.getY()));
        from = aPath;
      }
    }
  }

  /**
   * Maps a scaled value to a color: magenta for infinity, red near 1, then orange, yellow, green
   * and blue in 0.2 steps downward. Exactly 0 gives white, other values up to 0.2 (including
   * negatives) give light gray, and NaN gives black.
   */
  private static Color colorOf(double probability) {
    Color result;
    if (probability == Double.POSITIVE_INFINITY) {
      result = Color.MAGENTA;
    } else if (probability > 0.999999999) {
      result = Color.RED;
    } else if (probability > 0.8) {
      result = Color.ORANGE;
    } else if (probability > 0.6) {
      result = Color.YELLOW;
    } else if (probability > 0.4) {
      result = Color.GREEN;
    } else if (probability > 0.2) {
      result = Color.BLUE;
    } else if (probability == 0) {
      result = Color.WHITE;
    } else if (!Double.isNaN(probability)) {
      result = Color.LIGHT_GRAY;
    } else {
      result = Color.BLACK;
    }
    return result;
  }

  /**
   * Sorts the array in place and returns the reciprocal of a middle value of its nonzero finite
   * entries. Here i is the first nonzero entry, j the last finite one, and the midpoint of the
   * central pair is used. For example, {0, 2, 4, 6, 8, inf} gives i=1, j=4, loPos=2, hiPos=3 and a
   * value of 4 + (6-4)/2 = 5, so density is 0.2.
   */
  private static double density(double[] sortedScore) {
    Arrays.sort(sortedScore);
    int i = 0;
    while (i < sortedScore.length && sortedScore[i] == 0) {
      i++;
    }
    int j = -1;
    while (j + 1 < sortedScore.length && !Double.isInfinite(sortedScore[1 + j])) {
      j++;
    }
    final double density;
    if (i <= j) {
      final int loPos = clamp(i + (j - i) / 2, sortedScore.length - 1);
      final int hiPos = clamp(j - (j - i) / 2, sortedScore.length - 1);
      double radius;
      radius = sortedScore[loPos];
      radius += (sortedScore[hiPos] - sortedScore[loPos]) / 2;
      // The 1e-30 keeps the division finite when the middle value is 0.
      density = 1 / (radius + 1e-30);
    } else {
      // When every entry is zero or infinite, the scale falls back to 1.
      density = 1;
    }
    return density;
  }
}
