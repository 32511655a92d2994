/*
 * Appends the text and then the character to the caller's builder, and returns its full contents,
 * including any earlier text.
 */
package app.strings.builder;

public final class StringCharAppender {
    public static String appendWithChar(StringBuilder builder, String text, char ch) {
        builder.append(text);
        builder.append(ch);
        return builder.toString();
    }
}
