/*
 * Reads the element at index as an unsigned short, boxes it as UShort, and returns what func
 * yields for it.
 */
package app.unsigned;

import kotlin.UShort;
import kotlin.UShortArray;
import kotlin.jvm.functions.Function1;

public final class UShortArrayAccess {
  public static Object applyToElement(short[] data, int index, Function1 func) {
    return func.invoke(UShort.box_impl(UShortArray.get_Mh2AYeg(data, index)));
  }
}
