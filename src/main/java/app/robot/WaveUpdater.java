/*
 * Turns each enemy shot into a tracked Target. It takes a pooled target, resets it onto the wave,
 * and adds the snapshot of every other enemy at the tick before the wave's time. It then calls
 * finish once all snapshots are in.
 */
package app.robot;

import java.util.Collection;

final class WaveUpdater implements ShotListener {
  private GunModule owner;

  WaveUpdater(GunModule owner) {
    this.owner = owner;
  }

  @Override
  public final void onShot(EnemyWave wave) {
    final Enemy shooter = wave.enemy();
    final Target targetWave = ((Target) owner.waveList_.samples.acquire()).reset(wave);
    final long timeOfEnemyHit = targetWave.time() - 1;
    for (Enemy remoteRobot : (Collection<Enemy>) owner.robotRef_.enemies) {
      if (remoteRobot == shooter) {
        continue;
      }
      final Snapshot snapshot = remoteRobot.snapshotAt(timeOfEnemyHit);
      // Enemies with no snapshot for that tick add nothing.
      if (!snapshot.isNil()) {
        targetWave.addSnapshot(snapshot);
      }
    }
    targetWave.finish();
  }
}
