package cn.evdelin.service.log.crash

import android.util.Log
import cn.evdelin.service.log.save.ISave

/**
 * Saves an uncaught exception's stack trace through the saver, then hands the exception to the
 * handler that was there before (which ends the process).
 */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    private var mLogSaver: ISave? = null
    private var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    fun init(logSaver: ISave?) {
        mLogSaver = logSaver
        // Skipped when this is already the default handler, so a second init never records itself
        // as the previous handler (uncaughtException would then call itself without end).
        if (Thread.getDefaultUncaughtExceptionHandler() !== this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // The trace is saved first; the finally passes the exception on even when saving throws.
        try {
            mLogSaver?.writeCrash(TAG, "线程${t.name}崩溃:\n${Log.getStackTraceString(e)}")
        } finally {
            mDefaultHandler?.uncaughtException(t, e)
        }
    }

    companion object {
        private const val TAG = "CrashHandler"
        private val INSTANCE by lazy { CrashHandler() }

        fun getInstance() = INSTANCE
    }
}
