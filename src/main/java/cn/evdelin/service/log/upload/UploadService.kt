/*
 * Each start command gets its own task on one shared worker thread, so two uploads never zip or
 * send at the same time. A task builds the zip name from the intent, zips and sends in upload,
 * reports the result, and then stops the service for its own startId. The zip lives in cacheDir
 * only while the upload runs. Note that the log files themselves are left in place whatever the
 * result.
 */
package cn.evdelin.service.log.upload

import android.app.Service
import android.content.Intent
import android.os.IBinder
import cn.evdelin.service.log.LogReport
import cn.evdelin.service.log.util.AlertTools2
import cn.evdelin.service.log.util.LogUtil
import cn.evdelin.service.manager.bean.RealUploadLogEvent
import java.io.File
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.greenrobot.eventbus.EventBus

/**
 * Started by LogReport.upload/uploadInner: packs every file under the log folder into one zip
 * (named after agentNum, sipId and imei) and sends it through the ILogUpload set on LogReport,
 * off the main thread. The result goes out as RealUploadLogEvent(tag, RES_*) and, when the
 * agent started the upload by hand, as a toast.
 */
class UploadService : Service() {
    /**
     * A single thread, so queued uploads run one after another in the order they were started.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This may be null; RealUploadLogEvent then carries a null tag.
        val tag = intent?.getStringExtra("tag")
        // A null intent or a missing extra both count as not manual, so no toast is shown.
        val manually = intent?.getBooleanExtra("manually", false) ?: false
        // Null or empty parts are dropped before joining. For example, agentNum "1001", sipId null
        // and imei "" give "log_1001_<millis>.zip". The millisecond stamp keeps the names of
        // back-to-back uploads apart.
        val name = listOf(
            "log", intent?.getStringExtra("agentNum"), intent?.getStringExtra("sipId"),
            intent?.getStringExtra("imei"), System.currentTimeMillis().toString()
        ).filterNot { it.isNullOrEmpty() }.joinToString("_") + ".zip"
        executor.execute {
            // upload blocks on the network, which is why it runs here and not on the main thread.
            val res = upload(File(cacheDir, name))
            if (manually) {
                AlertTools2.alert(
                    this, when (res) {
                        RealUploadLogEvent.RES_SUCCESS -> "日志上传成功"
                        RealUploadLogEvent.RES_NO_NEED_UPLOAD -> "没有日志需要上传"
                        else -> "日志上传失败"
                    }
                )
            }
            EventBus.getDefault().post(RealUploadLogEvent(tag, res))
            // Passing startId means the service stops only when this is its latest start, so an
            // upload still queued keeps it alive.
            stopSelf(startId)
        }
        // Not sticky: if the process is killed, a pending upload is not redelivered.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown still lets the tasks already queued run to the end.
        executor.shutdown()
    }

    private fun upload(zip: File): Int {
        val root = File(LogReport.INSTANCE.root)
        // Only files are packed. Empty day folders add nothing and do not count as logs.
        val logs = root.walk().filter { it.isFile }.toList()
        // With no log files, the method returns before any zip is created, so the finally below is
        // not reached.
        if (logs.isEmpty()) {
            return RealUploadLogEvent.RES_NO_NEED_UPLOAD
        }
        return try {
            ZipOutputStream(zip.outputStream()).use { out ->
                for (log in logs) {
                    // Each entry name is the path relative to root, so the day folder is kept
                    // inside the zip.
                    out.putNextEntry(ZipEntry(log.relativeTo(root).path))
                    log.inputStream().use { it.copyTo(out) }
                    out.closeEntry()
                }
            }
            // If no uploader is set, the comparison with true fails and the result is RES_FAILED
            // without any send.
            val sent = LogReport.INSTANCE.getUpload()?.sendFile(zip) == true
            if (sent) RealUploadLogEvent.RES_SUCCESS else RealUploadLogEvent.RES_FAILED
        } catch (e: Exception) {
            LogUtil.d("日志上传失败: $e")
            RealUploadLogEvent.RES_FAILED
        } finally {
            // The zip is removed whether the send worked, failed or threw.
            zip.delete()
        }
    }
}
