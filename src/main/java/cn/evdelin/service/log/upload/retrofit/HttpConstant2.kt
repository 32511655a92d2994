/*
 * Decides where log uploads are sent, using the upload URL configured on LogReport.INSTANCE.
 */
package cn.evdelin.service.log.upload.retrofit

import android.text.TextUtils
import cn.evdelin.service.log.LogReport

object HttpConstant2 {
    private val ENV_DEBUG = false

    /**
     * ENV_DEBUG is fixed at false, so the second address is the one used.
     */
    val SIMPLE_BASE_URL = if (ENV_DEBUG) "http://203.0.113.10:8084/" else "https://service.example/"

    private val RETRY_BASE_URL = "https://backup.example/"

    fun fetchHasUploadUrl(): Boolean {
        return !TextUtils.isEmpty(LogReport.INSTANCE.getUploadLogUrl())
    }

    /**
     * With a configured URL, a first attempt uses it and a retry goes to the backup host; with
     * none, null or empty, both cases use the backup host.
     */
    fun fetchRequestUrl(isRetry: Boolean = false) = if (fetchHasUploadUrl()) {
        if (isRetry) "$RETRY_BASE_URL" + "app/api/log/upload" else LogReport.INSTANCE.getUploadLogUrl()
    } else {
        RETRY_BASE_URL + "app/api/log/upload"
    }

}
