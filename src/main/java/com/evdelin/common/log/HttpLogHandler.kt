package com.evdelin.common.log

import cn.evdelin.service.manager.VCallManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Writes the HttpLogEvents posted by the HTTP code to the app's log, off the main thread. App
 * registers it at start; the last screen's destroy unregisters it.
 */
class HttpLogHandler private constructor() {

    fun register() {
        // The isRegistered checks let register and unregister be called repeatedly; EventBus
        // throws on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    fun unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * BACKGROUND: events posted from the main thread run on EventBus's background thread; others
     * run on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onHttpLogEvent(event: HttpLogEvent) {
        VCallManager.INSTANCE.writeLog(event.tag, event.msg)
    }

    companion object {
        private val handler by lazy { HttpLogHandler() }

        fun getInstance(): HttpLogHandler = handler
    }
}
