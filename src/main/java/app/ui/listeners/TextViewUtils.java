/*
 * Reads an EditText's current text and returns it with leading and trailing whitespace removed by
 * Kotlin's trim.
 */
package app.ui.listeners;

import android.widget.EditText;

import kotlin.text.StringsKt;

public final class TextViewUtils {
   public static String getTrimmedText(EditText editText) {
      return StringsKt.trim(editText.getText().toString()).toString();
   }
}
