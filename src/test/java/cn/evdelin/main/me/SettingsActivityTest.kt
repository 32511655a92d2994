/*
 * Tests the settings screen's codec, transport and ICE choices with a logged-in agent and, where
 * the SIP line is involved, a main screen registered at a Sipp endpoint. Each choice is checked in
 * three places: what SharedPreferencesHelper stores, what the settings screen shows after a pause
 * and resume, and what reaches SIP, either in Sipp's received messages or in the account data
 * handed to the SIP service. In the line tests settings runs first, since the later checks rely on
 * the registration it waits for.
 */
package cn.evdelin.main.me

import android.view.View
import cn.evdelin.main.databinding.ActivityCodecBinding
import cn.evdelin.main.databinding.ActivitySettingsBinding
import cn.evdelin.main.databinding.ActivityTransportTypeBinding
import cn.evdelin.main.main.MainActivity
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.service.SipAccountData
import cn.evdelin.service.SipServiceConstants
import cn.evdelin.service.manager.SipLine
import cn.evdelin.service.manager.Sipp
import cn.evdelin.service.manager.VCallManager
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.content
import cn.evdelin.testutil.lastToast
import cn.evdelin.testutil.loginAs
import cn.evdelin.testutil.open
import cn.evdelin.testutil.screen
import cn.evdelin.testutil.serverWith
import cn.evdelin.testutil.tap
import com.evdelin.common.App
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer

/** Settings: the codec (J18), the transport and ICE (J19), with the line registered at sipp. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun loggedIn() {
        server = serverWith()
        loginAs("13900000000", "123456")
    }

    @After
    fun stop() {
        closeScreens()
        server.stop()
    }

    /**
     * Reads a codec's priority from the stored list; a missing codec, or no list at all, counts as
     * 0, so the sum check treats absent codecs as off.
     */
    private fun priority(codec: String) =
        SharedPreferencesHelper.getInstance().codecPriorities?.firstOrNull { it.codecName == codec }?.priority ?: 0

    /** The main screen registers the line at [sipp]; the settings screen is opened from there. */
    private fun settings(sipp: Sipp, line: SipLine) {
        // Stores Sipp's port before the main screen starts, then waits for the registration; it
        // opens only the main screen, and each test opens the settings screen itself.
        MMKV.defaultMMKV().encode("sipPort", sipp.port)
        open(MainActivity::class.java)
        line.await("reg 200")
    }

    /** J18 */
    @Test
    fun theChosenCodecIsStoredShownAndFirstInTheCallsOffer() = Sipp().use { sipp ->
        SipLine().use { line ->
            settings(sipp, line)
            val controller = screen(SettingsActivity::class.java)
            val settings = ActivitySettingsBinding.bind(controller.get().content)
            assertEquals("OPUS", settings.codeTv.text.toString()) // the first of the login's OPUS,G711,G729
            tap(settings.codeLl)
            val codec = open(CodecActivity::class.java, awaitOpened(controller.get(), CodecActivity::class.java))
            val rows = ActivityCodecBinding.bind(codec.content)
            // The OPUS row's opusView is visible while OPUS is the choice.
            assertEquals(View.VISIBLE, rows.opusView.visibility)
            // Picking G711 confirms with a toast and closes the codec screen.
            tap(rows.g711Ll)
            assertEquals("修改成功", lastToast())
            assertTrue(codec.isFinishing)
            assertEquals("G711", SharedPreferencesHelper.getInstance().fetchUserCodec())
            // G711 is stored as both PCMA/8000 and PCMU/8000 with a priority above 0, while OPUS
            // and G729/8000 must add up to 0.
            line.await { priority("PCMA/8000") > 0 && priority("PCMU/8000") > 0 }
            assertEquals(0, priority("OPUS") + priority("G729/8000"))
            // The shown codec is read again on resume.
            controller.pause().resume()
            assertEquals("G711", settings.codeTv.text.toString())

            VCallManager.INSTANCE.makeCall("8003", "OCC-J18", null)
            line.await("call 5 200")
            // The call's offer must list payload types 8 and 0, in that order, plus 101.
            assertTrue("m=audio 4000 RTP/AVP 8 0 101\n" in sipp.received("INVITE sip:8003").single())
            VCallManager.INSTANCE.hangUp()
            // Waits for a call event starting with 6 after the hangup, so the line is closed only
            // after that.
            line.await { line.events.any { it.startsWith("call 6") } }
        }
    }

    /** The accounts the app has just handed SipService; the intents go on to it (SipLine runs them). */
    private fun accountsSent(): List<SipAccountData> {
        // Drains the started-service queue and forwards each intent, so a later call returns only
        // the accounts sent since this one.
        val started = generateSequence { shadowOf(App.app).nextStartedService }.toList()
        started.forEach { App.app.startService(it) }
        return started.filter { it.action == SipServiceConstants.ACTION_SET_ACCOUNT }
            .map { it.getSerializableExtra(SipServiceConstants.PARAM_ACCOUNT_DATA) as SipAccountData }
    }

    /** J19: with no choice made, the screen shows the login's ICE flag and stores no choice of its own */
    @Test
    fun aFirstOpenShowsTheLoginsIceFlagAndStoresNoChoice() {
        // Login-side flags are set before the screen opens; fetchUserICE then returns -1 because
        // no user choice was stored.
        SharedPreferencesHelper.getInstance().setIceEnable(true)
        SharedPreferencesHelper.getInstance().setICEStunService("stun.evdelin.test")
        val settings = ActivitySettingsBinding.bind(open(SettingsActivity::class.java).content)
        assertTrue(settings.iceCb.isChecked)
        assertEquals(-1, SharedPreferencesHelper.getInstance().fetchUserICE())
        assertEquals("stun.evdelin.test", SharedPreferencesHelper.getInstance().getICEStunService())
    }

    /** J19 */
    @Test
    fun tcpMovesTheRegistrationAndIceIsStoredAndApplied() = Sipp().use { udp ->
        Sipp(tcp = true, port = udp.port).use { tcp ->
            SipLine().use { line ->
                settings(udp, line)
                val controller = screen(SettingsActivity::class.java)
                val settings = ActivitySettingsBinding.bind(controller.get().content)
                assertEquals("UDP", settings.callTypeTv.text.toString())
                tap(settings.callTypeLl)
                val transport = open(TransportTypeActivity::class.java, awaitOpened(controller.get(), TransportTypeActivity::class.java))
                // Cleared so the wait below needs a registration made after the switch.
                line.events.clear()
                tap(ActivityTransportTypeBinding.bind(transport.content).tcpLl)
                assertEquals("tcp", SharedPreferencesHelper.getInstance().fetchUserTransportType())
                // Needs both a 200 OK sent by the TCP endpoint and a success event.
                line.await { tcp.sent("SIP/2.0 200 OK").isNotEmpty() && "reg 200" in line.events }
                // Every REGISTER received over TCP must carry transport=tcp.
                assertTrue(tcp.received("REGISTER").all { "transport=tcp>" in it })
                controller.pause().resume()
                assertEquals("TCP", settings.callTypeTv.text.toString())

                // Each click flips the stored user ICE choice between 1 and 0 and sends a fresh
                // account to the SIP service, whose last account must match.
                settings.iceCb.performClick()
                assertEquals(1, SharedPreferencesHelper.getInstance().fetchUserICE())
                assertTrue(SharedPreferencesHelper.getInstance().getIceEnable())
                val withIce = accountsSent().last() // the registration refreshed with ICE, over TCP still
                assertTrue(withIce.ice && withIce.tcpTransport)
                settings.iceCb.performClick()
                assertEquals(0, SharedPreferencesHelper.getInstance().fetchUserICE())
                assertFalse(SharedPreferencesHelper.getInstance().getIceEnable())
                assertFalse(accountsSent().last().ice)
            }
        }
    }
}
