/*
 * Snapshot of one enemy scan that Gun replays through history.
 */
package app.robot;

final class Wave {
    long fireTime;
    int bufferIndex;
    DoubleList history;
    double originX;
    double originY;
    double heading;
    double direction;
    double lateralDirection;
}
