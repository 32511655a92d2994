package cn.evdelin.service.log.save.imp

import cn.evdelin.service.log.save.ISave

/**
 * The file log: every writeLog goes to the saver LogReport.init handed over (nothing is kept
 * before that).
 */
class LogWriter private constructor() {
    private var mLogSaver: ISave? = null

    fun init(logSaver: ISave?) {
        mLogSaver = logSaver
    }

    companion object {
        private val INSTANCE by lazy { LogWriter() }

        fun getInstance() = INSTANCE

        /**
         * Dropped silently until init sets a saver; init(null) stops file logging again.
         */
        fun writeLog(tag: String, content: String) {
            INSTANCE.mLogSaver?.writeLog(tag, content)
        }
    }
}
