/*
 * Turns each enemy-fire event into a wave. It looks up or creates the firing robot, builds a wave
 * on the tracker's battlefield and stores it in the wave registry. It then hands the wave to every
 * registered wave listener in list order.
 */
package targeting;

import java.util.Iterator;

final class EnemyShotListener implements EnemyFireListener {
    private EnemyTracker tracker;

    EnemyShotListener(EnemyTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onEnemyFire(EnemyFireEvent event) {
        EnemyRobot enemy = this.tracker.getEnemy(event.enemyName);
        FiredWave wave = new FiredWave(enemy, event.time, event.firePower, event.origin, event.energy, this.tracker.battlefield);
        this.tracker.waves.waves.add(wave);
        Iterator i = this.tracker.listeners.iterator();

        while(i.hasNext()) {
            WaveListener listener = (WaveListener)i.next();
            listener.onWave(wave);
        }

    }
}
