/*
 * Keeps one robot's waves in a pool of 400 reusable wave objects. After each custom event, it
 * releases any wave whose distanceAt value plus one speed step, minus 26 and its start offset,
 * exceeds the owner's distance from the wave origin. Each round start frees every wave at once by
 * zeroing the pool size.
 */
package targeting;

import java.awt.Graphics2D;
import java.util.Iterator;

import robocode.CustomEvent;
import robocode.StatusEvent;

final class WaveCollection implements EventHandler, Iterable {
    final ObjectPool waves;
    private final EnemyRobot owner;

    WaveCollection(EnemyRobot owner, Factory waveFactory) {
        this.waves = new ObjectPool(400, waveFactory);
        this.owner = owner;
    }

    @Override
    public final void onRoundStart(StatusEvent event) {
        this.waves.size = 0;
    }

    @Override
    public final void paint(Graphics2D g) {
        for (Object wave : this.waves) {
        }
    }

    @Override
    public final void afterCustomEvent(CustomEvent event) {
        Iterator iterator = this.waves.iterator();

        while(iterator.hasNext()) {
            PaintableWave wave = (PaintableWave)iterator.next();
            double speed = wave.getSpeed();
            double distanceToWave = wave.distanceAt(event.getTime()) + speed - 26.0D - wave.getStartOffset();
            // drop waves that have already passed the owner
            if (distanceToWave * distanceToWave > GeometryUtils.distanceSquared(wave.getOrigin(), this.owner.state.position)) {
                // Removal swaps the wave to the free end of the pool, where acquire hands it out
                // again.
                iterator.remove();
            }
        }

    }

    @Override
    public final Iterator iterator() {
        return this.waves.iterator();
    }
}
