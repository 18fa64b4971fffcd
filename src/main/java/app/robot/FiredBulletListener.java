package app.robot;

/**
 * Notified once for each bullet fired through the adapter.
 */
public interface FiredBulletListener {
    void onFired(FiredBullet firedBullet);
}
