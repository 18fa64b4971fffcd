/*
 * Wraps an enemy wave and collects the positions of the other robots recorded for it in pooled
 * holders. Call reset first: it sets the wrapped wave and empties the pool. addSnapshot then
 * copies each position into a holder, and waves() exposes those holders to WaveSurfer's danger
 * scoring. finish scans them for the sample nearest the wave origin.
 */
package app.robot;

final class EnemyTarget extends WaveDecorator implements Target {
  private final ObjectPool samples = new ObjectPool(9, new PositionHolderFactory());

  @Override
  public final Target reset(EnemyWave baseWave) {
    inner = baseWave;
    samples.count = 0;
    return this;
  }

  @Override
  public final Iterable waves() {
    return samples;
  }

  @Override
  public final void addSnapshot(Snapshot s) {
    final PositionHolder sample = (PositionHolder) samples.acquire();
    final Point position = s.position();
    sample.position.setPosition(position);
  }

  @Override
  public final void finish() {
    double minDist = Double.POSITIVE_INFINITY;
    for (PositionHolder s : (Iterable<PositionHolder>) samples) {
      final double dist = Geometry.squaredDistance(origin(), s.position);
      if (dist < minDist) {
        minDist = dist;
      }
    }
    // Distance to the nearest sample; not used further.
    double dist2 = Math.sqrt(minDist);
  }
}
