/*
 * Reads the element at index as an unsigned long, boxes it as ULong, and returns what func yields
 * for it.
 */
package app.unsigned;

import kotlin.ULong;
import kotlin.ULongArray;
import kotlin.jvm.functions.Function1;

public final class ULongArrayAccess {
  public static Object applyToElement(long[] data, int index, Function1 func) {
    return func.invoke(ULong.box_impl(ULongArray.get_s_VKNKU(data, index)));
  }
}
