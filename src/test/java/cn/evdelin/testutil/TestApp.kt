package cn.evdelin.testutil

import cn.evdelin.service.SharedPreferencesHelper
import com.evdelin.common.App
import org.greenrobot.eventbus.EventBus

/**
 * The app as the tests run it (robolectric.properties): App, started with EventBus's main-thread
 * poster free, and with its log no longer sent to the SIP server once it has started: the SIP line's
 * log thread lives on in the test JVM and, sending, can reach the app while Robolectric ends a test,
 * and die there. J25's test runs App itself.
 */
class TestApp : App() {
    override fun onCreate() {
        // First, so that nothing the app posts while starting waits behind a message dropped at
        // the last test's end.
        releaseMainPoster()
        super.onCreate()
        SharedPreferencesHelper.getInstance().sendLog = false
    }
}

/**
 * EventBus hands an event posted off the main thread to a main-thread subscriber through one message
 * to the main looper at a time, and posts no other until that one has run. Robolectric drops the
 * main looper's messages when a test ends: a message dropped there would keep every later
 * background event from the main-thread subscribers (the SIP line's listeners among them) for the
 * rest of the test JVM. This drops the events left over from the test that ended and lets the
 * poster send again.
 */
fun releaseMainPoster() {
    // EventBus's private fields by name: a renamed field throws NoSuchFieldException.
    val poster = EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }.get(EventBus.getDefault())
    // The lock the poster's own enqueue takes, so no event is queued between draining and the
    // reset.
    synchronized(poster) {
        val queue = poster.javaClass.getDeclaredField("queue").apply { isAccessible = true }.get(poster)
        val poll = queue.javaClass.getDeclaredMethod("poll").apply { isAccessible = true }
        while (poll.invoke(queue) != null) continue
        poster.javaClass.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
    }
}
