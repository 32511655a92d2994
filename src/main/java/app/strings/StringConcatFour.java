/*
 * Concatenates four strings in order, writing "null" for any null argument.
 */
package app.strings;

public final class StringConcatFour {
  public static String concat(String first, String second, String third, String fourth) {
    return first + second + third + fourth;
  }
}
