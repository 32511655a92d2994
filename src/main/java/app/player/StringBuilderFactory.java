/*
 * Appends four strings to a builder sized by i and returns the builder without calling toString,
 * so the caller can keep appending.
 */
package app.player;

public final class StringBuilderFactory {
    public static StringBuilder concatFour(int i, String str, String str2, String str3, String str4) {
        return new StringBuilder(i).append(str).append(str2).append(str3).append(str4);
    }
}
