/*
 * Wires wave handling together. The constructor registers a WaveUpdater for enemy shots and
 * creates the sample tracker, and initComponents adds the tracker, painter and surfer as
 * listeners.
 */
package app.robot;

public final class GunModule extends ListenerGroup {

  final RobotRegistry robotRef_;
  final EnemySampleTracker waveList_;

  public GunModule(RobotRegistry robotRef) {
    robotRef_ = robotRef;

    final WaveUpdater waveUpdater = new WaveUpdater(this);
    robotRef_.shotListeners.add(waveUpdater);

    waveList_ = new EnemySampleTracker(robotRef_.self, new TargetFactory());
  }

  @Override
  protected final void initComponents(BattleRobot robotStatus) {
    addListener(waveList_);
    addListener(new WavePainter(this));
    addListener(new WaveSurfer(this));
  }
}
