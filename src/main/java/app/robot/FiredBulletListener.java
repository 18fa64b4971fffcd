/*
 * Receives each FiredBullet reported by TeamRobotPeerAdapter.fireBullet.
 */
package app.robot;

public interface FiredBulletListener {
    void onEvent(FiredBullet firedBullet);
}
