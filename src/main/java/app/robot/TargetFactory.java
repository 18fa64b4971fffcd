/*
 * Creates EnemyTarget objects for the sample tracker's pool of waves.
 */
package app.robot;

final class TargetFactory implements Factory {

  @Override
  public final Object get() {
    return new EnemyTarget();
  }
}
