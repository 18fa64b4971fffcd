package app.robot;

/**
 * Callback for a shot, passed in as a Wave2.
 */
public interface ShotListener {
    void onShot(Wave2 firedShot);
}
