/*
 * Round and time used for log timestamps. Both read -1 until the first status event sets them.
 */
package app.robot;

final class TimeState

{
	int round;
	long time;

	{
		round = -1;
		time = -1L;
	}

	TimeState() {
	}
}
