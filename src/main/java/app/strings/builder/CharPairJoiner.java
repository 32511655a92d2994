/*
 * Appends p, then a, then c to b, and returns all of b's content, including text it held before.
 */
package app.strings.builder;

public final class CharPairJoiner {

    public static String joinChars(final StringBuilder b, final String p, final char a, final char c) {
        b.append(p);
        b.append(a);
        b.append(c);
        return b.toString();
    }
}
