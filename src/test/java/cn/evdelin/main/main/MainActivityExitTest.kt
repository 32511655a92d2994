package cn.evdelin.main.main

import cn.evdelin.main.player.MusicPlayerUtils
import cn.evdelin.service.manager.SipLine
import cn.evdelin.service.manager.Sipp
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.loginAs
import cn.evdelin.testutil.serverWith
import com.tencent.mmkv.MMKV
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * J27's end: when the last screen goes, the SIP line and the player are released and the app ends.
 * It runs in a JVM of its own (phone/pom.xml, execution "exit"): what it releases is the process's.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityExitTest {

    @Test
    fun theLastScreensDestroyReleasesTheLineAndThePlayerAndEndsTheApp() = Sipp().use { sipp ->
        val server = serverWith()
        val line = SipLine()
        loginAs("13900000000", "123456")
        MMKV.defaultMMKV().encode("sipPort", sipp.port)
        // The player is started so its release can be checked after the exit.
        MusicPlayerUtils.INSTANCE.play("OUT-A1001-0001")
        // The recording may take up to 10 s to start.
        awaitUntil("the recording playing", 10_000) { MusicPlayerUtils.INSTANCE.playing() }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup() // the app's only screen
        // The line must be registered for its stop to be observable.
        line.await("reg 200")
        main.get().onBackPressed()
        main.get().onBackPressed()
        assertTrue(main.get().isFinishing)
        // System.exit becomes an exception so the test JVM survives the app's end.
        val exit = object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        }
        System.setSecurityManager(exit)
        try {
            // Destroying the last screen ends the app with status 0.
            val ended = assertThrows(SecurityException::class.java) { main.pause().stop().destroy() }
            assertEquals("exit 0", ended.message)
        } finally {
            System.setSecurityManager(null)
        }
        assertFalse(MusicPlayerUtils.INSTANCE.playing())
        // The SIP stack stops after the exit, so the test waits for it.
        line.await { line.stopped } // the SIP stack
        server.stop()
    }
}
