/*
 * Shows a toast with the app's own layout from any thread by posting the work to the main looper.
 */
package cn.evdelin.service.log.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import cn.evdelin.service.R

object AlertTools2 {
    /** A short toast in the toast_base2 layout; callable from any thread. */
    fun alert(context: Context, msg: String) {
        // The application context keeps the posted work from holding on to an activity or service.
        val app = context.applicationContext
        // The view and the toast are built inside the post, on the main thread.
        Handler(Looper.getMainLooper()).post {
            // A null parent means the layout's root params are not applied.
            val view = LayoutInflater.from(app).inflate(R.layout.toast_base2, null)
            val tv = view.findViewById<TextView>(R.id.tvToast)
            tv.setBackgroundResource(R.drawable.shape_toast2)
            tv.text = msg
            val toast = Toast(app)
            @Suppress("DEPRECATION")
            toast.view = view
            toast.duration = Toast.LENGTH_SHORT
            toast.show()
        }
    }
}
