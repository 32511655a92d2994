/*
 * Runs a call to the agent from a Sipp peer, while a SipLine records the app's SIP events, with a
 * stub server and the agent logged in. ringing() gives the app the peer's port, opens the main
 * screen and waits for the line's incoming event, then wraps the CallInActivity that opened.
 * RxJava's computation scheduler is swapped for a TestScheduler, so the call timer moves only when
 * the test advances it; teardown restores the defaults.
 */
package cn.evdelin.main.call

import cn.evdelin.main.databinding.ActivityCallInBinding
import cn.evdelin.main.main.MainActivity
import cn.evdelin.service.manager.SipLine
import cn.evdelin.service.manager.Sipp
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.content
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.loginAs
import cn.evdelin.testutil.open
import cn.evdelin.testutil.screen
import cn.evdelin.testutil.serverWith
import cn.evdelin.testutil.tap
import com.tencent.mmkv.MMKV
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.apiserver.ApiServer

/** J17: a call to the agent, from sipp (8001), on the incoming call screen. */
@RunWith(RobolectricTestRunner::class)
class CallInActivityTest {

    private lateinit var server: ApiServer
    /**
     * Time passes on it only through advanceTimeBy.
     */
    private val clock = TestScheduler() // the call's timer (RxJava) runs on it

    @Before
    fun start() {
        // Set before any screen opens, so the call's timer is created on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        server = serverWith()
        loginAs("13900000000", "123456")
    }

    @After
    fun stop() {
        closeScreens()
        // Brings back the default schedulers for later tests.
        RxJavaPlugins.reset()
        server.stop()
    }

    /** The main screen registers the line at [sipp], which then calls; the incoming screen opens. */
    private fun ringing(sipp: Sipp, line: SipLine): ActivityController<CallInActivity> {
        // The peer's port is stored under "sipPort" before the main screen opens, so its
        // registration goes to that peer.
        MMKV.defaultMMKV().encode("sipPort", sipp.port)
        val main = open(MainActivity::class.java)
        line.await("incoming 8001")
        return screen(CallInActivity::class.java, awaitOpened(main, CallInActivity::class.java))
    }

    @Test
    fun anAcceptedCallShowsItsControlsAndClosesWhenTheCallerHangsUp() = Sipp("call" to "1").use { sipp ->
        SipLine().use { line ->
            val screen = ringing(sipp, line)
            val binding = ActivityCallInBinding.bind(screen.get().content)
            // Before the call is accepted, the pre-call layout shows the caller, 8001.
            assertTrue(binding.preCallCl.isShown)
            assertEquals("8001", binding.prePhoneNumTv.text.toString())
            tap(binding.acceptTv)
            // Waits for the line's event after accepting before checking the in-call layout.
            line.await("call 5 200")
            assertFalse(binding.preCallCl.isShown)
            assertEquals("8001", binding.phoneNumTv.text.toString())
            // One second on the test clock makes the timer read 00:01.
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            idle()
            assertEquals("00:01", binding.timeTv.text.toString())
            binding.mutCb.performClick()
            // Muting shows up on the line as a media event.
            line.await("media LOCAL_MUTE true")
            line.await("call 6 200") // sipp hangs up
            assertTrue(screen.get().isFinishing)
        }
    }

    @Test
    fun declineAnswers603AndHangingUpClosesTheScreen() {
        Sipp("call" to "1").use { sipp ->
            SipLine().use { line ->
                val binding = ActivityCallInBinding.bind(ringing(sipp, line).get().content)
                tap(binding.declineTv)
                // Declining is seen as a 603 response arriving at the peer, and the screen
                // finishes.
                line.await { sipp.received("SIP/2.0 603").isNotEmpty() }
                assertTrue((binding.root.context as CallInActivity).isFinishing)
            }
        }
        // Closed between the two calls, so the second ring opens a new screen.
        closeScreens()
        Sipp("call" to "1").use { sipp ->
            SipLine().use { line ->
                val screen = ringing(sipp, line)
                val binding = ActivityCallInBinding.bind(screen.get().content)
                tap(binding.callView) // accept
                line.await("call 5 200")
                tap(binding.closeView)
                // Hanging up finishes the screen at once, before the line reports the call's next
                // event.
                assertTrue(screen.get().isFinishing)
                line.await { line.events.any { it.startsWith("call 6") } }
            }
        }
    }
}
