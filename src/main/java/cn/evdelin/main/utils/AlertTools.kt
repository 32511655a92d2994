/*
 * Both entry points go through show(), which re-posts itself to the main looper when called off
 * it. On the main thread it inflates ToastBaseBinding and sets that as the toast's view.
 */
package cn.evdelin.main.utils

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.Toast
import cn.evdelin.main.databinding.ToastBaseBinding
import com.evdelin.common.App

/**
 * The app's toasts, in the toast_base layout; callable from any thread.
 */
object AlertTools {

    fun alert(msg: String?) = show(msg, Toast.LENGTH_LONG)

    fun alertShort(msg: String?) = show(msg, Toast.LENGTH_SHORT)

    private fun show(msg: String?, duration: Int) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The call returns at once; the toast appears after the main thread runs the posted
            // task.
            Handler(Looper.getMainLooper()).post { show(msg, duration) }
            return
        }
        val binding = ToastBaseBinding.inflate(LayoutInflater.from(App.app))
        binding.tvToast.text = msg
        val toast = Toast.makeText(App.app, msg, duration)
        @Suppress("DEPRECATION")
        toast.view = binding.root
        toast.show()
    }
}
