package cn.evdelin.service.log.save

/**
 * Where LogWriter and CrashHandler put what they are given.
 */
interface ISave {
    /** Queued: lines reach the log file in the order they were written. */
    fun writeLog(tag: String, content: String)

    /** Written before it returns, since the process is about to die. */
    fun writeCrash(tag: String, content: String)
}
