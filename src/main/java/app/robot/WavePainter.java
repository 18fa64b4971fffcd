/*
 * Draws every tracked wave at the latest status tick. onStatusAfter records the tick, and onPaint
 * passes it to each Target's paint method.
 */
package app.robot;

import java.awt.Graphics2D;

import robocode.StatusEvent;

final class WavePainter implements RobotListener {

  private GunModule robot_;

  private long time_;

  WavePainter(GunModule robot) {
    robot_ = robot;
  }

  @Override
  public final void onStatusAfter(StatusEvent e) {
    time_ = e.getTime();
  }

  @Override
  public final void onPaint(Graphics2D g) {
    for (Target w : (Iterable<Target>) robot_.waveList_) {
      w.paint(g, time_);
    }
  }
}
