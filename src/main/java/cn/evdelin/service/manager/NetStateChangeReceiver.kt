package cn.evdelin.service.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import cn.evdelin.service.log.util.NetUtil

/**
 * When the network changes and is up, reconnects the SIP line (re-register, re-offer the calls).
 */
class NetStateChangeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // isInitialStickyBroadcast skips the broadcast delivered on registering, so registering
        // does not reconnect a line that is already up.
        if (!isInitialStickyBroadcast && NetUtil.isConnected(context)) VCallManager.INSTANCE.reconnect()
    }

    companion object {
        fun registerReceiver(receiver: NetStateChangeReceiver, context: Context) {
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }

        fun unRegisterReceiver(receiver: NetStateChangeReceiver, context: Context) {
            // unregisterReceiver throws IllegalArgumentException for a receiver it does not hold,
            // so calling this twice does no harm.
            try {
                context.unregisterReceiver(receiver)
            } catch (notRegistered: IllegalArgumentException) {
                // registered on another context, or not at all
            }
        }
    }
}
