/*
 * Concatenates three strings into one, using i only as the builder's starting capacity.
 */
package app.player;

public final class StringConcat {
    public static String concatThree(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3).toString();
    }
}
