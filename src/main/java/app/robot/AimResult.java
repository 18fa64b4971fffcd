/*
 * Holds a steering result filled by WaveSurfer's aimAt: a turn angle and a signed distance,
 * negative for reversing.
 */
package app.robot;

final class AimResult {
  double turn;

  double distance;
}
