package app.robot;

/**
 * Mutable snapshot of the latest scan, with the enemy's position already in absolute battlefield x
 * and y.
 */
public final class ScanData {
	public long time;
	public String name;
	public double energy;
	public double x;
	public double y;
	public double heading;
	public double velocity;
}
