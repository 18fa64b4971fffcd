package app.robot;

import java.util.function.Supplier;

/** Extremely generic factory. */
public interface Factory extends Supplier {

  /**
   * @return not {@code null} object
   */
  @Override
  Object /* @New */get();

}
