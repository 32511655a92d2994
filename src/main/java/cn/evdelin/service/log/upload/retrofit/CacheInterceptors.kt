package cn.evdelin.service.log.upload.retrofit

import cn.evdelin.service.manager.ServiceUtils
import okhttp3.CacheControl
import okhttp3.Interceptor

/**
 * The two interceptors RetrofitUtils2 adds so that its response cache follows the requests.
 */
object CacheInterceptors {
    /** Network side: a request that names a Cache-Control gets it on its response, without Pragma. */
    fun REWRITE_RESPONSE_INTERCEPTOR() = Interceptor { chain ->
        val request = chain.request()
        val response = chain.proceed(request)
        val cacheControl = request.cacheControl.toString()
        // A request without Cache-Control leaves the server's headers as they were.
        if (cacheControl.isEmpty()) {
            response
        } else {
            response.newBuilder().removeHeader("Pragma").header("Cache-Control", cacheControl).build()
        }
    }

    /** Application side: with no network the answer may only come from the cache. */
    fun REWRITE_RESPONSE_INTERCEPTOR_OFFLINE() = Interceptor { chain ->
        var request = chain.request()
        if (!ServiceUtils.isConnected()) {
            // With nothing in the cache, a FORCE_CACHE request gets a 504 from OkHttp instead of
            // going to the network.
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build()
        }
        chain.proceed(request)
    }
}
