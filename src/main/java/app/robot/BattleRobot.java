/*
 * Declares the robot operations the modules use: set commands for gun, radar, body turn and
 * travel, firing that returns a Robocode Bullet, and getters for position, headings, energy, gun
 * state, time and arena size.
 */
package app.robot;

import robocode.Bullet;

public interface BattleRobot {
  void setGunTurn(double angle);

  void setRadarTurn(double angle);

  void setAhead(double distance);

  void setTurn(double angle);

  Bullet fireBullet(double power);

  boolean isActive();

  double getGunHeading();

  double getGunHeat();

  double getEnergy();

  double getHeading();

  double getGunTurnRemaining();

  double getX();

  double getY();

  double getRadarHeading();

  int getOthers();

  long getTime();

  double getWidth();

  double getHeight();

  String getName();

  boolean isDevelopment();

}
