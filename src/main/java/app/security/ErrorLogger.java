/*
 * Appends the exception's message to sb, which stays changed for the caller (a null message
 * appends "null"), then passes str and the full text to b_2.b.
 */
package app.security;

import com.huawei.secure.android.common.encrypt.utils.b_2;

public final class ErrorLogger {
    public static void logException(Exception e, StringBuilder sb, String str) {
        sb.append(e.getMessage());
        b_2.b(str, sb.toString());
    }
}
