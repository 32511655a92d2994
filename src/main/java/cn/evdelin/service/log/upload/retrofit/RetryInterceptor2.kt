/*
 * OkHttp interceptor that repeats a request while the response is not 2xx, up to a retry limit. It
 * closes each failed response before trying again and returns the last response either way.
 */
package cn.evdelin.service.log.upload.retrofit

import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * OKhttp请求失败重试机制
 */
class RetryInterceptor2(maxRetry: Int) : Interceptor {
    private var retryNum = 0   // 假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
    private var maxRetry = 3   // 最大重试次数
    private val isRetry = true

    init {
        // A limit of zero or below is ignored and the default of 3 is kept.
        if (maxRetry > 0) {
            this.maxRetry = maxRetry
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        var response = chain.proceed(request)
        if (isRetry) {
            while (!response.isSuccessful && retryNum < maxRetry) {
                retryNum++
                //关闭上一次的响应后再重试
                response.close()
                response = chain.proceed(request)
            }
            // The counter is a field shared across calls, so it is reset here; for example, with
            // maxRetry 3 and codes 500, 500, 200, it climbs to 2, the 200 is returned, and it
            // drops back to 0.
            retryNum = 0
            return response
        } else {
            return response
        }
    }
}
