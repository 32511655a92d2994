package app.collections;

import kotlin.UInt;

public final class UIntMath {
  /**
   * Adds an int to the unsigned value's raw bits; overflow wraps as plain int addition.
   */
  public static int plus(UInt left, int right) {
    return UInt.constructor_impl(left.unbox_impl() + right);
  }
}
