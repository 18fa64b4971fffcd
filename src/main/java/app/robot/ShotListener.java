package app.robot;

/**
 * Callback for a shot, passed in as a EnemyWave.
 */
public interface ShotListener {
    void onShot(EnemyWave firedShot);
}
