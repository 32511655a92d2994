/*
 * Returns str followed by the decimal text of i2; i only sets the builder's starting capacity, and
 * a negative i throws.
 */
package app.player;

public final class IntStringConcat {
    public static String concatIntString(int i, String str, int i2) {
        return new StringBuilder(i).append(str).append(i2).toString();
    }
}
