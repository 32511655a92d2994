package cn.evdelin.service.log.save

import android.content.Context
import cn.evdelin.service.log.LogReport
import cn.evdelin.service.log.util.FileUtilsK
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Saves into today's folder (yyyy-MM-dd) under LogReport.root through FileUtilsK: 1 MB files,
 * earlier days' folders dropped, today's dropped once the folder reaches LogReport.cacheSize.
 * Log lines are written one after another on a worker thread.
 */
class BaseSaver(context: Context) : ISave {
    private val mContext = context.applicationContext
    private val executor = Executors.newSingleThreadExecutor()

    override fun writeLog(tag: String, content: String) {
        // Queued on one worker thread: lines keep their call order, and the caller does not wait
        // for file I/O.
        executor.execute { write(tag, content) }
    }

    override fun writeCrash(tag: String, content: String) {
        // Written on the calling thread, because the process may end before a queued task runs.
        write(tag, content)
    }

    /**
     * Synchronized because crash writes come from the crashing thread while the worker writes log
     * lines.
     */
    @Synchronized
    private fun write(tag: String, content: String) {
        FileUtilsK.checkFileSize()
        val logsDir = File(LogReport.INSTANCE.root, FileUtilsK.yyyy_mm_dd.format(Date()))
        if (!logsDir.exists()) {
            logsDir.mkdirs()
        }
        FileUtilsK.writeFiles(logsDir, mContext, tag, content)
    }

    companion object {
        val HH_mm_ss_SS = SimpleDateFormat("HH:mm:ss.SS", Locale.getDefault())
    }
}
