package app.robot;

/** Enemy wave together with the positions of the other robots when it was fired. */
public interface Target extends PaintableWave {
  /**
   * Rebinds this object to baseWave, dropping earlier snapshots.
   */
  Target reset(EnemyWave baseWave);

  Iterable waves();

  void addSnapshot(Snapshot snapshot);

  /** Called after all snapshots have been added. */
  void finish();

}
