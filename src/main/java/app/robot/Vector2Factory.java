/*
 * Creates Vector2 objects for pools such as each candidate's path.
 */
package app.robot;

final class Vector2Factory implements Factory {
  
  @Override
  public final Object get() {
    return new Vector2();
  }
}
