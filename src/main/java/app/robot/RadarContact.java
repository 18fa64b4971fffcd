package app.robot;

/**
 * A contact with a robot.
 */
final class RadarContact
{
    /**
     * The time of the latest scan. It is overwritten together with x and y on every scan.
     */
    long time;
    double x, y;
}
