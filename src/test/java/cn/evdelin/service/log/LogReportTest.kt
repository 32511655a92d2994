/*
 * Checks that the logs get uploaded. LogWriter writes a unique line, LogReport.uploadInner is
 * asked to upload, and the test itself runs the UploadService intent that uploadInner started,
 * using Robolectric. The result comes back as a RealUploadLogEvent on EventBus, which Results
 * queues up. The zip the server stored must hold the log file byte for byte. With no active
 * network, uploadInner starts no service and only shows a toast.
 */
package cn.evdelin.service.log

import android.net.ConnectivityManager
import android.os.Looper
import cn.evdelin.service.R
import cn.evdelin.service.log.save.imp.LogWriter
import cn.evdelin.service.log.upload.UploadService
import cn.evdelin.service.manager.bean.RealUploadLogEvent
import cn.evdelin.testutil.awaitUntil
import java.io.File
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.apiserver.ApiServer

/** Log upload (J24, service side): LogReport starts UploadService, which sends the packed log folder. */
@RunWith(RobolectricTestRunner::class)
class LogReportTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The app also starts SipService (App.onCreate): only UploadService's intents count here. */
    private fun uploadServiceIntents() = generateSequence { shadowOf(app).nextStartedService }
        .filter { it.component?.className == UploadService::class.java.name }

    class Results {
        /**
         * A blocking queue, so the test thread can wait on it with a timeout for an event posted
         * from another thread.
         */
        val events = LinkedBlockingQueue<RealUploadLogEvent>()

        @Subscribe
        fun onResult(event: RealUploadLogEvent) {
            events.add(event)
        }
    }

    @Test
    fun uploadSendsTheLogFolderToTheServer() {
        val server = ApiServer.start(0, null, null)
        val results = Results()
        // Registered before the upload, so the result cannot be missed; it is unregistered in
        // finally.
        EventBus.getDefault().register(results)
        try {
            LogReport.INSTANCE.setLogUrl(server.baseUrl() + "app/api/log/upload")
            // nanoTime makes the line unique to this run, so the search finds this run's file.
            val line = "上传 ${System.nanoTime()}"
            LogWriter.writeLog("LogReportTest", line)
            lateinit var logFile: File
            awaitUntil("a log file holding the line", 10_000, idleMainLooper = false) {
                // Walks every file under the log root and keeps the first one that holds the line.
                File(LogReport.INSTANCE.root).walk().firstOrNull { it.isFile && it.readText().contains(line) }?.also { logFile = it } != null
            }

            LogReport.INSTANCE.uploadInner(app, "imei1", "13900000000", "8001", true)
            // first() throws if uploadInner started no UploadService.
            val intent = uploadServiceIntents().first()
            // Builds the service with that intent and runs onStartCommand once.
            Robolectric.buildService(UploadService::class.java, intent).create().startCommand(0, 1)
            // poll returns null after 30 s; the !! then fails the test.
            assertEquals(RealUploadLogEvent.RES_SUCCESS, results.events.poll(30, TimeUnit.SECONDS)!!.res)

            // single() demands exactly one stored upload.
            val stored = Files.list(server.uploadDir()).use { it.toList() }.single()
            // Zip entries are named by their path relative to the log root, so the file is looked
            // up under that name.
            val entry = logFile.relativeTo(File(LogReport.INSTANCE.root)).path
            val bytes = ZipInputStream(Files.newInputStream(stored)).use { zip ->
                generateSequence { zip.nextEntry }.first { it.name == entry }
                // After nextEntry, readBytes reads only that entry's content.
                zip.readBytes()
            }
            assertArrayEquals(logFile.readBytes(), bytes)
            // The toast is posted to the main looper, so it is run before the check.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(ShadowToast.showedCustomToast("日志上传成功", R.id.tvToast))
        } finally {
            EventBus.getDefault().unregister(results)
            server.stop()
        }
    }

    @Test
    fun withoutNetworkItOnlyAlerts() {
        // A null network info means no active network.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        LogReport.INSTANCE.uploadInner(app, "imei1", "13900000000", "8001", true)
        shadowOf(Looper.getMainLooper()).idle()
        // The sequence takes every started service off the queue, so none() sees them all.
        assertTrue(uploadServiceIntents().none())
        assertTrue(ShadowToast.showedCustomToast("无网络,请检查网络连接", R.id.tvToast))
    }
}
