/*
 * Mutable record of one robot's last scanned position and scan time.
 */
package targeting;

final class EnemyRecord {
    double x;
    double y;
    long time;
}
