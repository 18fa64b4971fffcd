package app.robot;

/**
 * Listener for firing/hit events.
 */
final class WaveRecorder implements WaveListener
{
    WaveRecorder(RobotRegistry db)
    {
        this.registry = db;
    }

    private RobotRegistry registry;

    @Override
    public final void onWave(WaveRecord p)
    {
        // An unseen name creates a new enemy through getEnemy.
        final Enemy enemy = registry.getEnemy(p.name);
        // battlefield is null until RobotEventHandler.onInit has run.
        final RealWave s =
            new RealWave(enemy, p.time, p.power, p.origin, p.error,
                p.fromHit, registry.battlefield);

        // record the wave
        registry.history.backingList.add(s);
        // notify shot listeners
        for (Object l: registry.shotListeners)
            ((ShotListener)l).onShot(s);
    }
}
