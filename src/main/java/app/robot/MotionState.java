/*
 * Position, radian heading and velocity of a robot, advanced tick by tick in path simulation.
 */
package app.robot;

final class MotionState {
  final Vector2 pos = new Vector2();
  double heading;
  double velocity;

}
