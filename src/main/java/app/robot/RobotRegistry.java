package app.robot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Provides a database of information about {@link Enemy}s.
 * 
 * To add an {@code enemy}, simply call {@link #getEnemy(String)} and pass in
 * their name.
 * 
 */
public final class RobotRegistry extends ListenerGroup
{
    /**
     * Creates a registry for robots.
     * 
     * @param selfName the name of the robot owning the registry
     */
    public RobotRegistry(String selfName)
    {
        // Field initializers run before this body, so enemiesByName and scanner already exist.
        // Self is stored like any other robot.
        self = getEnemy(selfName);
    }

    /**
     * Maps names to enemy data. Using this directly can result in
     * uninitialized {@link Enemy} data, although it allows to investigate
     * whether or not an enemy exists here.
     */
    private final HashMap enemiesByName = new HashMap();

    /*
     * sorting modes
     */
    final HashSet all = new HashSet();
    /**
     * Excludes self, unlike all.
     */
    final HashSet others = new HashSet();
    /**
     * Filled with every scanned robot, including self when scanned, and emptied on status.
     */
    final HashSet inactive = new HashSet();

    // views of enemies
    final Collection allView =
        Collections.unmodifiableCollection(enemiesByName.values());

    /**
     * A read-only view, so it reflects later changes to all.
     */
    public final Collection enemies = Collections.unmodifiableCollection(all);

    public final Collection othersView =
        Collections.unmodifiableCollection(others);

    public final Collection inactiveView =
        Collections.unmodifiableCollection(inactive);

    /**
     * List of recorded waves.
     */
    final WaveRegistry history = new WaveRegistry();

    /**
     * Listener passed to the scanner.
     */
    private final EnergyTracker energyTracker = new EnergyTracker();

    /**
     * Handles scanner data.
     */
    private final EnemyEnergyTracker scanner = new EnemyEnergyTracker(this,
        energyTracker, history.waves);

    /**
     * Self-reference.
     */
    public final Enemy self;

    /**
     * The dimensions of the arena.
     */
    ArenaCorners battlefield;

    /**
     * Listeners that are notified of each new wave.
     */
    public final ArrayList shotListeners = new ArrayList();

    /**
     * Records each inferred wave and hands it to the shot listeners.
     */
    public final WaveListener waveHandler = new WaveRecorder(this);

    /**
     * Listeners are added in this order each time this runs.
     */
    @Override
    protected final void initComponents(BattleRobot r)
    {
        // initialize listeners
        addListener(energyTracker);
        addListener(new RobotEventHandler(this));
        addListener(scanner);
    }

    /**
     * Returns an enemy associated with a name, creating it if there were no
     * entries under that name in the database.
     * 
     * @param name the enemy's name
     * @return the enemy associated with the name
     */
    public final Enemy getEnemy(String name)
    {
        // Any name creates an entry, including one first seen in a death or wave event.
        Enemy res = (Enemy)enemiesByName.get(name);

        if (res == null)
        {
            res = new Enemy(name);
            enemiesByName.put(name, res);
            // reset runs before the predictor is set, so a new enemy starts with energy 100 and an
            // empty history.
            res.reset();
            // initialize the predictor used by this enemy
            res.predictor = scanner.targetFor(name);
        }

        return res;
    }
}
