/*
 * Reads the element at index as an unsigned byte, boxes it as UByte, and returns what func yields
 * for it.
 */
package app.unsigned;

import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.jvm.functions.Function1;

public final class UByteArrayAccess {
  public static Object applyToElement(byte[] data, int index, Function1 func) {
    return func.invoke(UByte.box_impl(UByteArray.get_w2LRezQ(data, index)));
  }
}
