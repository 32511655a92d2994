/*
 * Appends four strings to a builder in argument order.
 */
package app.strings.builder;

public final class TextAppender {
    /**
     * A null argument appends the four characters null, as StringBuilder.append does.
     */
    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }
}
