/*
 * Broadcast receiver that lets the Meizu push base receiver handle each incoming intent first,
 * then logs the context and the intent at debug level.
 */
package cn.evdelin.main.push

import android.content.Context
import android.content.Intent
import android.util.Log

import org.android.agoo.mezu.MeizuPushReceiver

class MeiZuMessageReceiver : MeizuPushReceiver() {

    companion object {
        const val TAG = "MeiZuMessageReceiver"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        Log.d(TAG, "onReceive() called with: p0 = $context${intent}")
    }

}
