/*
 * Checks that LogWriter writes into a folder named by today's date under LogReport.INSTANCE.root.
 * It also checks that the saver deletes earlier days' folders, and that it deletes today's earlier
 * files once the cache size is exceeded. Writing happens in the background, so awaitUntil polls
 * the files without idling the main looper.
 */
package cn.evdelin.service.log.save.imp

import cn.evdelin.service.log.LogReport
import cn.evdelin.testutil.awaitUntil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The file log: LogWriter through the saver App sets up, into dated folders under the log folder. */
@RunWith(RobolectricTestRunner::class)
class LogWriterTest {

    /**
     * Worked out again on every read, in yyyy-MM-dd form under the log root.
     */
    private val today get() = File(LogReport.INSTANCE.root, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()))

    /**
     * listFiles is null while the folder is missing, and == true turns that into false.
     */
    private fun todayHas(text: String) = today.listFiles()?.any { it.readText().contains(text) } == true

    @Test
    fun writesTheLineIntoTodaysLogFile() {
        val line = "拨号 13800000002 ${System.nanoTime()}"
        LogWriter.writeLog("LogWriterTest", line)
        awaitUntil("the line in today's log", 10_000, idleMainLooper = false) { todayHas(line) }
    }

    @Test
    fun dropsEarlierDaysAndTodayOnceOverTheCap() {
        val old = File(LogReport.INSTANCE.root, "2000-01-01")
        // the app's own log lines, written in the background, may drop the folder while it is made
        awaitUntil("an earlier day's log", 10_000, idleMainLooper = false) {
            // Calls mkdirs on each round, since a deletion between rounds removes the folder
            // again.
            old.mkdirs()
            runCatching { File(old, "log").writeText("old") }.isSuccess
        }
        val first = "first ${System.nanoTime()}"
        LogWriter.writeLog("LogWriterTest", first)
        awaitUntil("the first line in today's log", 10_000, idleMainLooper = false) { todayHas(first) }
        // By the time today's line appears, the earlier day's folder is gone.
        assertFalse(old.exists())

        // Kept, and restored in finally, because LogReport.INSTANCE is shared with later tests.
        val cap = LogReport.INSTANCE.cacheSize
        LogReport.INSTANCE.setCacheSize(1)
        try {
            val second = "second ${System.nanoTime()}"
            LogWriter.writeLog("LogWriterTest", second)
            awaitUntil("the second line in today's log", 10_000, idleMainLooper = false) { todayHas(second) }
            // Going over the cap of 1 dropped today's earlier file, the one holding the first
            // line.
            assertFalse(todayHas(first))
        } finally {
            LogReport.INSTANCE.setCacheSize(cap)
        }
    }
}
