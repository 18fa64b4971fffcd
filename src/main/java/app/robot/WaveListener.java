/*
 * Receives each WaveRecord that EnemyProfile.tryFire builds for an inferred shot.
 */
package app.robot;

public interface WaveListener {
    void onWave(WaveRecord wave);
}
