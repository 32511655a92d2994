/*
 * Builds text from all four parts, e.g. ("a", 1, "-", 2) gives "a1-2".
 */
package app.text;

public final class MixedStringConcat {
  public static String concat(String left, int middle, String spacer, int right) {
    return left + middle + spacer + right;
  }
}
