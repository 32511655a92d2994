/*
 * Logs message with level appended directly, so "start" and 2 give "start2", at HMSLog info level.
 */
package app.log;

import com.huawei.hms.support.log.HMSLog;

public final class LogWrapper {
    public static void log(String message, int level, String tag) {
        HMSLog.i(tag, message + level);
    }
}
