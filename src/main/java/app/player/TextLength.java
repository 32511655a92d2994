/*
 * Adds i to the length of str; String.valueOf turns null into "null", so textLengthOffset(null, 2)
 * returns 6.
 */
package app.player;

public final class TextLength {
    public static int textLengthOffset(String str, int i) {
        return String.valueOf(str).length() + i;
    }
}
