package cn.evdelin.main.net

import cn.evdelin.main.net.c.HttpConstant
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Retrofit client: one OkHttp client with the token and device headers, on the base URL
 * the app has stored (HttpConstant.fetchBaseUrlObc), read again for every API created.
 */
class RetrofitUtils private constructor() {
    private var retrofit: Retrofit? = null
    /**
     * Seconds, for each of connect, read and write.
     */
    private val connectTime = 15//超时时间
    private val readTime = 15
    private val writeTime = 15

    /**
     * Shared by every rebuild, so all APIs use the same headers and connections.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(connectTime.toLong(), TimeUnit.SECONDS)
        .readTimeout(readTime.toLong(), TimeUnit.SECONDS)
        .writeTimeout(writeTime.toLong(), TimeUnit.SECONDS)
        .addInterceptor(HeaderInterceptor())
        .build()

    fun <T> getApi(service: Class<T>): T {
        val baseUrl = HttpConstant.fetchBaseUrlObc()
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        } else {
            // Rebuilding keeps the client and converter while applying a base URL changed since.
            retrofit = retrofit?.newBuilder()?.baseUrl(baseUrl)?.build()
        }
        // The service keeps the base URL it was created with. An API fetched before a server
        // switch still calls the old server.
        return retrofit!!.create(service)
    }

    companion object {
        /**
         * One instance, made on first use.
         */
        private val holder: RetrofitUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitUtils()
        }

        fun getInstance(): RetrofitUtils = holder
    }
}
