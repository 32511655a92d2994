/*
 * Shows a notice in a window added straight to the WindowManager. The first start inflates and
 * adds the view, and later starts reuse it: they refresh the title, message and time, and restart
 * the hide timer. Both the timer and a tap call stopSelf, and onDestroy then cancels the timer and
 * removes the view. Without the overlay permission, a start leaves the window untouched.
 */
package cn.evdelin.main.push

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import cn.evdelin.main.databinding.LayoutFloatNotificationBinding
import cn.evdelin.main.utils.SipUtils.setDClickListener
import cn.evdelin.service.manager.VCallManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows a notice (the "title" and "msg" extras) in a floating window at the top of the screen,
 * over other apps; it needs the overlay permission. A tap, or five seconds, takes it away.
 */
class FloatingButtonService : Service() {

    companion object {
        const val TAG = "FloatingButtonService"
        private const val SHOW_TIME = 5000L
    }

    /**
     * Non-null exactly while the view is attached to the WindowManager.
     */
    private var binding: LayoutFloatNotificationBinding? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared Runnable, so removeCallbacks can cancel an earlier timer.
     */
    private val hideTask = Runnable { stopSelf() }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (!Settings.canDrawOverlays(this)) {
            VCallManager.INSTANCE.writeLog(TAG, "onStartCommand,没有悬浮窗权限,不显示")
            // START_NOT_STICKY, so the system does not restart the service after killing it.
            return START_NOT_STICKY
        }
        // Later notices reuse the one window and replace its text instead of stacking new windows.
        val shown = binding ?: LayoutFloatNotificationBinding.inflate(LayoutInflater.from(this)).also {
            it.root.setDClickListener { stopSelf() }
            windowManager().addView(it.root, layoutParams())
            binding = it
        }
        shown.titleTv.text = intent?.getStringExtra("title")
        shown.msgTv.text = intent?.getStringExtra("msg")
        // Shows the time the notice appears, in 24-hour form such as 09:05.
        shown.timeTv.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        // Each notice gets a full five seconds: one at 0 s and another at 3 s hide at 8 s.
        handler.removeCallbacks(hideTask)
        handler.postDelayed(hideTask, SHOW_TIME)
        return START_NOT_STICKY
    }

    private fun windowManager() = getSystemService(WINDOW_SERVICE) as WindowManager

    private fun layoutParams(): WindowManager.LayoutParams {
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        // Full width and content height; FLAG_NOT_FOCUSABLE leaves key input to the app
        // underneath.
        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(hideTask)
        // The view is removed only if it was added.
        binding?.let { windowManager().removeView(it.root) }
        binding = null
    }
}
