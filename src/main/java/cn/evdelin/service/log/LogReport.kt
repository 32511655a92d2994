/*
 * Holds one process-wide log configuration: an uploader, an upload URL, a log saver and a cache
 * size. These are set through chained setters on INSTANCE and read by other classes such as
 * HttpConstant2. init hands the current saver to the crash handler and the log writer, so
 * setLogSaver must run before init. Both upload methods check that an uploader is set and the
 * device is online, then start UploadService with the caller's identifiers as intent extras.
 */
package cn.evdelin.service.log

import android.content.Context
import android.content.Intent
import cn.evdelin.service.log.crash.CrashHandler
import cn.evdelin.service.log.save.ISave
import cn.evdelin.service.log.save.imp.LogWriter
import cn.evdelin.service.log.upload.ILogUpload
import cn.evdelin.service.log.upload.UploadService
import cn.evdelin.service.log.util.AlertTools2
import cn.evdelin.service.log.util.MediaTools2
import cn.evdelin.service.log.util.NetUtil
import cn.evdelin.service.manager.SipContext
import kotlin.LazyThreadSafetyMode

class LogReport {

    private var upload: ILogUpload? = null
    private var uploadLogUrl: String? = null
    private var mLogSaver: ISave? = null


    /**
     * Defaults to 30 MiB, 1024 * 1024 * 30 = 31457280 bytes; other code can change it only through
     * setCacheSize, which returns this for chaining.
     */
    var cacheSize = (1024 * 1024 * 30).toLong()
        private set

    /**
     * Resolved from SipContext.context on first read and cached after that, so the context must be
     * ready by then and later directory changes are not seen.
     */
    val root by lazy {
        val context = SipContext.context
        MediaTools2.getLogDir(context).absolutePath
    }

    companion object {
        /**
         * Created lazily under a lock, so a concurrent first access still yields one shared
         * instance.
         */
        val INSTANCE: LogReport by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LogReport() }
    }

    fun getUpload() = upload

    fun getUploadLogUrl() = uploadLogUrl

    /**
     * Passes whatever saver is set at call time; a saver set afterwards does not reach
     * CrashHandler or LogWriter unless init runs again.
     */
    fun init() {
        CrashHandler.getInstance().init(mLogSaver)
        LogWriter.getInstance().init(mLogSaver)
    }

    fun setCacheSize(cacheSize: Long) = apply {
        this.cacheSize = cacheSize
    }

    fun setLogSaver(mLogSaver: ISave?): LogReport {
        this.mLogSaver = mLogSaver
        return this
    }

    fun setLogUrl(uploadLogUrl: String?): LogReport {
        this.uploadLogUrl = uploadLogUrl
        return this
    }

    fun setUpload(upload: ILogUpload?) {
        this.upload = upload
    }

    @JvmOverloads
    fun upload(
        applicationContext: Context, tag: String?,
        imei: String?, agentNum: String?, sipId: String?
    ) {
        // With no uploader configured the request is dropped without any alert.
        if (upload == null) {
            return
        }
        // When offline the user is alerted and no service is started.
        if (!NetUtil.isConnected(applicationContext)) {
            AlertTools2.alert(applicationContext, "无网络,请检查网络连接")
            return
        }
        // Identifiers go as string extras, which may be null, under the keys imei, tag, agentNum
        // and sipId.
        val uploadIntent = Intent(applicationContext, UploadService::class.java)
        uploadIntent.putExtra("imei", imei)
        uploadIntent.putExtra("tag", tag)
        uploadIntent.putExtra("agentNum", agentNum)
        uploadIntent.putExtra("sipId", sipId)
        applicationContext.startService(uploadIntent)
    }

    @JvmOverloads
    fun uploadInner(
        applicationContext: Context, imei: String?,
        agentNum: String?, sipId: String?, manually: Boolean
    ) {
        // Same checks as upload, but this variant sends no tag and adds the manually flag as a
        // boolean extra.
        if (upload == null) {
            return
        }
        if (!NetUtil.isConnected(applicationContext)) {
            AlertTools2.alert(applicationContext, "无网络,请检查网络连接")
            return
        }
        val uploadIntent = Intent(applicationContext, UploadService::class.java)
        uploadIntent.putExtra("imei", imei)
        uploadIntent.putExtra("agentNum", agentNum)
        uploadIntent.putExtra("sipId", sipId)
        uploadIntent.putExtra("manually", manually)
        applicationContext.startService(uploadIntent)
    }

    /**
     * Same as setUpload but returns this, so it can be chained with setLogUrl and setLogSaver.
     */
    fun setUploadType(upload: ILogUpload?): LogReport {
        this.upload = upload
        return this
    }
}
