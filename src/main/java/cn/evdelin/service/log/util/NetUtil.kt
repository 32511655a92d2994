/*
 * Answers whether there is a usable network, for the log code and the service layer.
 */
package cn.evdelin.service.log.util

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {
    /** Whether the active network is connected. */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        // The safe cast yields null when the service is missing, and that answers false.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // There is no active network when this is null, which also answers false.
        return cm?.activeNetworkInfo?.isConnected == true
    }
}
