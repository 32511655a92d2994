package cn.evdelin.service.log.util

import android.util.Log
import cn.evdelin.phone.BuildConfig

/**
 * Logcat output of the log package itself, in debug builds only (it echoes whole log files).
 */
object LogUtil {
    private const val TAG = "LogReport"

    fun d(msg: String) {
        // Release builds drop these lines entirely, upload failures included.
        if (BuildConfig.DEBUG) {
            Log.d(TAG, msg)
        }
    }
}
