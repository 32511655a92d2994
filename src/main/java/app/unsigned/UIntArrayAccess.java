/*
 * Reads the element at index as an unsigned int, boxes it as UInt, and returns what func yields
 * for it.
 */
package app.unsigned;

import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.jvm.functions.Function1;

public final class UIntArrayAccess {
  public static Object applyToElement(int[] data, int index, Function1 func) {
    return func.invoke(UInt.box_impl(UIntArray.get_pVg5ArA(data, index)));
  }
}
