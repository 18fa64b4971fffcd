/*
 * Per-enemy hooks for round reset and scan data, both defaulting to no-ops.
 */
package app.robot;

public interface EnemyModel {
    default void reset() {}

    default void onScan(ScanData scanData) {}
}
