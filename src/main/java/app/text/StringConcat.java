/*
 * Appends five strings in order to a new StringBuilder and returns the builder; a null argument
 * adds "null".
 */
package app.text;

public final class StringConcat {
    public static StringBuilder concatenate(String p1, String p2, String p3, String p4, String p5) {
        return new StringBuilder().append(p1).append(p2).append(p3).append(p4).append(p5);
    }
}
