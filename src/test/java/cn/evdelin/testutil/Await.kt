package cn.evdelin.testutil

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Polls [check] until it holds, running the main looper's due messages between polls when asked; fails naming [what] after [timeoutMs]. */
fun awaitUntil(what: String, timeoutMs: Long = 20_000, idleMainLooper: Boolean = true, check: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!check()) {
        // Checked only after a failed poll, so check runs at least once even when timeoutMs is 0.
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(10)
        if (idleMainLooper) shadowOf(Looper.getMainLooper()).idle()
    }
}
