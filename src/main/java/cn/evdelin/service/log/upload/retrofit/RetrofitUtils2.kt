/*
 * Builds one shared OkHttp client and a Retrofit instance for the upload API. The client is made
 * once in the constructor with no proxy, an on-disk response cache under the external cache
 * directory, the default hostname check, 15-second timeouts, two cache interceptors and a retry
 * interceptor. getApi wraps that client in Retrofit and returns a service implementation.
 * SipContext.context must be ready before instance is first read.
 */
package cn.evdelin.service.log.upload.retrofit

import cn.evdelin.service.manager.SipContext
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.io.File
import java.net.Proxy

import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import kotlin.LazyThreadSafetyMode
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitUtils2 {
    private var retrofit: Retrofit? = null
    private val connectTime = 15//超时时间
    private val readTime = 15
    private val writeTime = 15

    private var okHttpClient: OkHttpClient

    /**
     * Installs a verifier that hands each check to the platform's default HttpsURLConnection
     * hostname verifier, so the normal hostname check still applies.
     */
    private fun allowAllSSL(builder: OkHttpClient.Builder) {
        try {
            val hnv: HostnameVerifier = object : HostnameVerifier {
                override fun verify(params: String?, p1: SSLSession?): Boolean {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(params, p1)
                }
            }

            builder.hostnameVerifier(hnv)
        } catch (e: Throwable) {
            throw e
        }
    }

    private fun initOkHttpClient(): OkHttpClient {
        val context = SipContext.context
        val httpClientBuilder = OkHttpClient.Builder()
        httpClientBuilder.proxy(Proxy.NO_PROXY)

        /**********************缓存问题  */
        val cacheDirectory = File(context.externalCacheDir, "json")
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs()
        }
        val cache = Cache(cacheDirectory, 724288000L)//690M的缓存空间
        httpClientBuilder.cache(cache)

        allowAllSSL(httpClientBuilder)

        /*********************超时时间 */
        httpClientBuilder.connectTimeout(connectTime.toLong(), TimeUnit.SECONDS)//连接超时时间
        httpClientBuilder.readTimeout(readTime.toLong(), TimeUnit.SECONDS)//读取响应超时时间
        httpClientBuilder.writeTimeout(writeTime.toLong(), TimeUnit.SECONDS)
        // Lets OkHttp retry on connection-level failures itself, separate from RetryInterceptor2,
        // which reacts only to non-2xx responses.
        httpClientBuilder.retryOnConnectionFailure(true)

        /***************拦截器区域  */
        httpClientBuilder.addNetworkInterceptor(CacheInterceptors.REWRITE_RESPONSE_INTERCEPTOR())
        httpClientBuilder.addInterceptor(CacheInterceptors.REWRITE_RESPONSE_INTERCEPTOR_OFFLINE())

        //失败重试
        httpClientBuilder.addInterceptor(RetryInterceptor2(3))

        return httpClientBuilder.build()
    }

    init {
        // Runs after the field initializers above, so the timeout values are already set when the
        // client is built.
        okHttpClient = initOkHttpClient()
    }

    fun <T> getApi(service: Class<T>): T {
        // The first call puts NullOnEmptyConverterFactory2 ahead of Gson; Retrofit asks converter
        // factories in order, so it gets the first chance at each response body.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(HttpConstant2.SIMPLE_BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(NullOnEmptyConverterFactory2())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        } else {
            // Later calls rebuild from the existing instance with the same base URL, keeping its
            // client, converters and call adapters.
            retrofit = retrofit?.newBuilder()?.baseUrl(HttpConstant2.SIMPLE_BASE_URL)?.build()
        }
        return retrofit!!.create(service)
    }

    companion object {
        val instance: RetrofitUtils2 by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitUtils2()
        }
    }
}
