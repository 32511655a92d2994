/*
 * Chooses the server base address that the app's HTTP calls use and builds endpoint addresses from
 * it. changeWebUrl stores either one of three fixed addresses or an address the caller gives,
 * through SipUtils. The fetch methods read that stored value back and fall back to a default when
 * it is empty. Every endpoint method appends a relative path directly onto that base.
 */
package cn.evdelin.main.net.c

import android.text.TextUtils

import cn.evdelin.main.utils.SipUtils

object HttpConstant {
    private var ENV_DEBUG = false
    private const val BASE_URL_TEST = "http://192.168.0.158:8182/"
    private const val BASE_URL_DEV = "http://203.0.113.10:8084/"
    private const val BASE_URL_RELEASE = "https://service.example/"
    /**
     * ENV_DEBUG is false and nothing here changes it, so this default is always the release
     * address.
     */
    private val SIMPLE_BASE_URL = if (ENV_DEBUG) BASE_URL_DEV else BASE_URL_RELEASE

    /**
     * Types 0, 1 and 2 select the dev, test and release addresses. Any other type stores baseUrl
     * as given, and that value needs a trailing "/" because the endpoint methods add paths without
     * a separator.
     */
    fun changeWebUrl(type: Int, baseUrl: String? = null) {
        when (type) {
            0 -> SipUtils.setBaseUrl(BASE_URL_DEV)
            1 -> SipUtils.setBaseUrl(BASE_URL_TEST)
            2 -> SipUtils.setBaseUrl(BASE_URL_RELEASE)
            else -> SipUtils.setBaseUrl(baseUrl)
        }
    }

    // The stored address if there is one, otherwise the default address
    private fun fetchBaseUrl(): String {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls through to the
        // default.
        return SipUtils.fetchBaseUrl().takeIf { !TextUtils.isEmpty(it) }?.run {
            if (this == BASE_URL_RELEASE ||
                    this == BASE_URL_TEST ||
                    this == BASE_URL_DEV
            ) {
                this
            } else {
                this
            }
        } ?: SIMPLE_BASE_URL
    }

    /**
     * Does the same lookup as fetchBaseUrl, but is public, and fetchLogUploadUrl builds on it.
     */
    fun fetchBaseUrlObc(): String {
        return SipUtils.fetchBaseUrl().takeIf { !TextUtils.isEmpty(it) }?.run {
            "$this"
        } ?: "$SIMPLE_BASE_URL"
    }

    /** Where log uploads go: the upload path of the server the app talks to. */
    fun fetchLogUploadUrl(): String = fetchBaseUrlObc() + "app/api/log/upload"

    fun checkToken(): String {
        // For example, with nothing stored this gives the release address followed by
        // app/api/auth/check.
        return "${fetchBaseUrl()}app/api/auth/check"
    }

    fun fetchUpdateAppUrl(): String {
        return "${fetchBaseUrl()}app/api/version/checkVersion"
    }

    fun fetchCallNumBaseUrl(): String {
        return fetchBaseUrl() + "app/api/called/count-call-number"
    }

    fun fetchOriginH5Url(): String = "${fetchBaseUrl()}app-h5/"
    fun fetchPrivateUrl(): String = "${fetchBaseUrl()}app-h5/#/privacyAgreement"
    fun fetchPrivateUrl2(): String = "${fetchBaseUrl()}app-h5/#/privacyAgreement2"
}
