/*
 * Joins a prefix and a long's decimal text. For example, "id" and 42 give "id42", and a null
 * prefix gives "null42".
 */
package app.strings.concat;

public final class StringConcatUtil {

    public static String concatWithLong(final String prefix, final long value) {
        return prefix + value;
    }
}
