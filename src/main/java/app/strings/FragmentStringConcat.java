/*
 * Joins prefix, the fragment's string form and suffix; a null part prints as "null".
 */
package app.strings;

import androidx.fragment.app.Fragment;

public final class FragmentStringConcat {
  public static String concat(String prefix, Fragment value, String suffix) {
    return prefix + value + suffix;
  }
}
