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
    // Waves paint at the time of the latest status event, not at the paint call.
    final long time = time_;
    {
      final GunModule robot2 = robot_;
      final Graphics2D graphics2D = g;

      final long time2 = time;
      for (Target iW : (Iterable<Target>) robot2.waveList_) {
        Target w;
        {
          w = iW;
        }
        {
          final PaintableWave wave_wave = w;
          final Graphics2D graphics2D1 = graphics2D;
          final long time3 = time2;
          final PaintableWave paintableWave = ((PaintableWave) wave_wave);
          paintableWave.paint(graphics2D1, time3);
        }
        for (Object iPositionHolder : w.waves()) {

        }
      }
    }
  }
}
