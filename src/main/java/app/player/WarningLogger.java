/*
 * Logs a warning under tag str2 whose message is str followed by i2; i only presizes the builder.
 */
package app.player;

import com.google.android.exoplayer2.util.Log;

public final class WarningLogger {
    public static void logWarning(int i, String str, int i2, String str2) {
        Log.w(str2, new StringBuilder(i).append(str).append(i2).toString());
    }
}
