/*
 * Stores doubles in a public array and a used-slot count, and doubles the array's capacity
 * whenever it is full.
 */
package app.robot;

import java.util.Arrays;

/**
 * Growable array of {@code double} values.
 */
public final class DoubleList {
  public double[] values = new double[30000];

  public int size = 0;

  public final DoubleList add(double value) {
    if (size == values.length) {
      // Growth doubles the length, for example from 30000 to 60000 slots.
      values = Arrays.copyOf(values, size << 1);
    }
    values[size++] = value;
    return this;
  }

}
