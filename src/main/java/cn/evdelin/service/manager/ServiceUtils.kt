package cn.evdelin.service.manager

import cn.evdelin.service.log.util.NetUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ServiceUtils {

    /**
     * Reads SipContext.context, so calling it before App.onCreate sets it throws.
     */
    fun isConnected(): Boolean = NetUtil.isConnected(SipContext.context)

    /** What each log line sent to the server starts with: "time|user@server|phone|". */
    fun fetchLogUploadPre(user: String?, server: String?, phone: String?): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date()) + "|$user@$server|$phone|"
}
