package cn.evdelin.main.utils

import cn.evdelin.main.net.c.HttpConstant
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

/**
 * Measures the network delay to the app's server: the time a TCP connection to it takes, in ms,
 * or 0 when it cannot be made.
 */
class NetUtils {

    private var callback: ((Long) -> Unit)? = null

    fun setCallback(callback: (Long) -> Unit) {
        this.callback = callback
    }

    /** Blocks while it probes, so it runs off the main thread; the callback hears the result. */
    fun checkDelay() {
        val delay = try {
            val uri = URI(HttpConstant.fetchBaseUrlObc())
            val port = if (uri.port != -1) uri.port else if (uri.scheme == "https") 443 else 80
            val start = System.nanoTime()
            Socket().use { it.connect(InetSocketAddress(uri.host, port), TIME_OUT) }
            // Floored at 1 ms, so a very fast connection is never read as the 0 of failure.
            maxOf(1L, (System.nanoTime() - start) / 1_000_000)
        } catch (e: Exception) {
            // Any failure, including the 3000 ms connect timeout, reports 0.
            0L
        }
        // With no callback set, the result is dropped.
        callback?.invoke(delay)
    }

    companion object {
        private const val TIME_OUT = 3000
    }
}
