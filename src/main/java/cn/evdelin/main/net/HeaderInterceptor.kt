/*
 * An OkHttp interceptor that copies each outgoing request, adds an Authorization token header and
 * an extract header, then passes the copy down the chain.
 */
package cn.evdelin.main.net

import android.util.Log
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // header() replaces any existing value of the same name instead of adding a second one.
        val build = request
            .newBuilder()
            .header("Authorization", SipUtils.fetchToken())
            .header("extract", AppUtils.fetchHeaderGson())
        Log.w("UMengHelper","intercept() called with: token = <hidden>")
        Log.w("UMengHelper","intercept() called with: extract = "+AppUtils.fetchHeaderGson())
        return chain.proceed(build.build())

    }
}
