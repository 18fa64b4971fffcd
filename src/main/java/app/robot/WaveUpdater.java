package app.robot;

import java.util.Collection;

final class WaveUpdater implements ShotListener {
  private GunModule owner;

  WaveUpdater(GunModule owner) {
    this.owner = owner;
  }

  @Override
  public final void onShot(Wave2 wave) {
    {
      final GunModule owner2 = owner;
      final Wave2 wave2 = wave;

      final Enemy owner = wave2.enemy();
      final Target targetWave;
      {
        final Wave2 baseWave = wave2;
        // Reuses a pooled Target; reset drops the samples from its previous wave.
        final PaintableWave sample = (PaintableWave) owner2.waveList_.samples.acquire();
        final Target dW = (Target) sample;
        targetWave = dW.reset(baseWave);
      }
      long timeOfEnemyHit;
      {
        final PaintableWave dW2 = targetWave;

        // Other robots are sampled one tick before the fire time.
        timeOfEnemyHit = dW2.time() - 1;
      }
      for (Enemy iRemoteRobot : (Collection<Enemy>) owner2.robotRef_.enemies) {
        Enemy remoteRobot;
        {
          remoteRobot = iRemoteRobot;
        }

        // The wave's owner and empty snapshots add no sample; finish runs only after all robots
        // are visited.
        if (remoteRobot == owner) {
          continue;
        }
        final Snapshot snapshot = remoteRobot.snapshotAt(timeOfEnemyHit);
        {
          final Target wave_wave2 = targetWave;
          final Snapshot snapshot2 = snapshot;
          final Target decorated = wave_wave2;
          adjustWave: {
            if (snapshot2.isNil()) {
              break adjustWave;
            }
            decorated.addSnapshot(snapshot2);
          }
        }
      }
      {
        final Target w = targetWave;

        w.finish();
      }
    }
  }
}
