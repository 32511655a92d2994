/*
 * Appends p1, sep and p2 to b in place. For example, "a", '=', "b" adds "a=b".
 */
package app.strings.builder;

public final class StringBuilderAppender {

    public static void appendParts(final StringBuilder b, final String p1, final char sep, final String p2) {
        b.append(p1);
        b.append(sep);
        b.append(p2);
    }
}
