/*
 * Drives VCallManager.INSTANCE against sipp processes, with SipLine running the SipService intents
 * and recording listener callbacks as strings such as "call 5 200". Each test opens a Sipp in use,
 * so the process ends even when the test fails. It registers with login data that points at sipp's
 * port, waits with line.await for the expected events, then checks the messages that sipp's trace
 * shows it received or sent. SipLine is built with each test instance and closed after the test,
 * which stops the service and waits until its stack is down.
 */
package cn.evdelin.service.manager

import android.Manifest
import android.content.Intent
import android.media.AudioManager
import android.net.ConnectivityManager
import cn.evdelin.main.bean.LoginBean
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.Logger
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.testutil.releaseMainPoster
import com.evdelin.common.App
import java.io.OutputStream
import java.io.PrintStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The SIP line through VCallManager, against sipp as the SIP server on loopback. */
@RunWith(RobolectricTestRunner::class)
class VCallManagerTest {

    private val manager = VCallManager.INSTANCE
    /**
     * Built with the instance, so the settings are reset and the listeners registered before each
     * test body runs.
     */
    private val line = SipLine()

    @After
    fun close() = line.close()

    /** As CallOutActivity.registerPhone does, with the login response's SIP server on loopback. */
    private fun register(sipp: Sipp, password: String = PASSWORD) {
        // loginSuccess stores the values, and register reads them back through SipUtils, so sipp's
        // port comes from what was stored.
        SipUtils.loginSuccess(LoginBean().also {
            it.phone = "13900000000"
            it.sipId = USER
            it.sipPassword = password
            it.sipIP = "127.0.0.1"
            it.sipPort = "${sipp.port}"
        })
        manager.register(SipUtils.fetchPhoneNum(), SipUtils.fetchSipId(), SipUtils.fetchSipPassword(),
            SipUtils.fetchSipIP(), SipUtils.fetchSipPort())
    }

    private fun registered(sipp: Sipp) {
        register(sipp)
        line.await("reg 200")
    }

    /**
     * Only the call-state events, in arrival order.
     */
    private fun calls() = line.events.filter { it.startsWith("call ") }

    /**
     * 0 when the stored list is null or has no entry for the codec.
     */
    private fun priority(codec: String) =
        SharedPreferencesHelper.getInstance().codecPriorities?.firstOrNull { it.codecName == codec }?.priority ?: 0

    /** J7 */
    @Test
    fun registerKeepsTheLineAndUnRegisterRemovesTheBinding() = Sipp().use { sipp ->
        registered(sipp)
        // The REGISTER answered a digest challenge as user 1001.
        assertTrue(sipp.received("REGISTER").any { "Authorization: Digest username=\"1001\"" in it })
        line.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION)) // the network changed
        // A connectivity broadcast registers again, so "reg 200" has to be heard twice.
        line.await { line.events.count { it == "reg 200" } == 2 }

        manager.unRegister()
        // The unregister shows up as sipp answering 200 OK with Expires: 0.
        line.await { sipp.sent("SIP/2.0 200 OK").any { "Expires: 0" in it } }
    }

    @Test
    fun wrongCredentialsGiveTheServersCode() = Sipp().use { sipp ->
        register(sipp, "wrong")
        // sipp rejects the wrong password with 403, and that code reaches onRegistration.
        line.await("reg 403")
    }

    /** J9 at the VCallManager level */
    @Test
    fun placedCallIsAnsweredAndHungUp() = Sipp().use { sipp ->
        registered(sipp)
        // The second and third arguments go out as the X-Occ-Id and X-Contact-Id headers checked
        // below.
        manager.makeCall("8002", "OCC0001", "X42")
        line.await("call 5 200")
        val invite = sipp.received("INVITE sip:8002@127.0.0.1:${sipp.port}").single()
        assertTrue("X-Occ-Id: OCC0001" in invite && "X-Contact-Id: X42" in invite)

        manager.hangUp()
        line.await("call 6 200")
        // States 1, 3, 5 and 6, paired with 0, 180, 200 and 200.
        assertEquals(listOf("call 1 0", "call 3 180", "call 5 200", "call 6 200"), calls())
        line.await { sipp.received("BYE").isNotEmpty() }
    }

    @Test
    fun callsEndWithTheServersHangUpOrCode() = Sipp().use { sipp ->
        registered(sipp)
        // sipp answers 9001 and then hangs up itself.
        manager.makeCall("9001", "OCC0002", null)
        line.await("call 6 200")
        assertEquals(listOf("call 1 0", "call 3 180", "call 5 200", "call 6 200"), calls())

        // Cleared, so each wait below looks only at the next call.
        line.events.clear()
        manager.makeCall("6035", "OCC0003", null)
        // 6035 ends with the server's 603.
        line.await("call 6 603")

        line.events.clear()
        manager.makeCall("1805", "OCC0004", null)
        line.await("call 3 180")
        manager.hangUp()
        // 1805 rings until hangUp, which sends CANCEL and ends the call with 487.
        line.await("call 6 487")
        line.await { sipp.received("CANCEL").isNotEmpty() }
    }

    @Test
    fun makeCallRefusesABadOccIdNoNetworkOrNoMicrophone() = Sipp().use { sipp ->
        registered(sipp)
        // An empty occ id and a 51-character one are both refused.
        manager.makeCall("8002", "", null)
        manager.makeCall("8002", "X".repeat(51), null)
        val connectivityManager = line.app.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(connectivityManager)
        // Kept, so the network can be restored after the refused call.
        val network = connectivityManager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        manager.makeCall("8002", "OCC0005", null)
        connectivity.setActiveNetworkInfo(network)
        manager.makeCall("8002", "Y".repeat(50), null)
        line.await("call 5 200")
        // The 50-character id is accepted; single() shows that none of the refused calls sent an
        // INVITE.
        assertTrue("X-Occ-Id: ${"Y".repeat(50)}" in sipp.received("INVITE").single())
        manager.hangUp()
        line.await("call 6 200")

        // not granted: the package manager no longer lists it for the app
        val info = shadowOf(line.app.packageManager).getInternalMutablePackageInfo(line.app.packageName)
        info.requestedPermissions = info.requestedPermissions.filter { it != Manifest.permission.RECORD_AUDIO }.toTypedArray()
        // Without RECORD_AUDIO, makeCall throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { manager.makeCall("8002", "OCC0006", null) }
        // Makes the lambda return Unit, not the exception, since a JUnit test must return nothing.
        Unit
    }

    /** J17 at the VCallManager level */
    @Test
    fun incomingCallIsAcceptedOrDeclined() {
        // With call set to 1, sipp places a call from 8001 once the line is registered.
        Sipp("call" to "1").use { sipp ->
            registered(sipp)
            line.await("incoming 8001")
            manager.acceptCall()
            line.await("call 5 200")
            line.await("call 6 200") // sipp hangs up
        }
        line.events.clear()
        Sipp("call" to "1").use { sipp ->
            registered(sipp)
            line.await("incoming 8001")
            manager.declineCall()
            line.await("call 6 603")
            // Declining ends the call with 603 and sends 603 Decline.
            line.await { sipp.received("SIP/2.0 603 Decline").isNotEmpty() }
        }
    }

    @Test
    fun dtmfMuteHoldAndSpeakerDuringACall() = Sipp().use { sipp ->
        registered(sipp)
        manager.makeCall("8002", "OCC0007", null)
        line.await("call 5 200")

        manager.sendDTMF("5")
        // The digit goes out as an INFO carrying Signal=5.
        line.await { sipp.received("INFO").any { "Signal=5" in it } }
        manager.mute()
        line.await("media LOCAL_MUTE true")
        manager.hold()
        // Hold sends a re-INVITE offering sendonly.
        line.await { sipp.received("INVITE").any { "a=sendonly" in it } }
        manager.unHold()
        // Two sendrecv INVITEs: the call's first offer and the one from unHold.
        line.await { sipp.received("INVITE").count { "a=sendrecv" in it } == 2 }
        line.await { "media LOCAL_HOLD true" in line.events && "media LOCAL_HOLD false" in line.events }
        manager.setSpeakModel(true)
        assertTrue(line.app.getSystemService(AudioManager::class.java).isSpeakerphoneOn)

        manager.hangUp()
        line.await("call 6 200")
    }

    /** J18, and a server command (update_codec) reaching onServiceUpdateCodec */
    @Test
    fun codecPrioritiesReachTheOfferFromSettingsAndServer() = Sipp("cmd" to "update_codec=G729").use { sipp ->
        registered(sipp)
        // sipp's update_codec command raises the stored priority of G729/8000 above 0.
        line.await { priority("G729/8000") > 0 }
        manager.makeCall("8002", "OCC0008", null)
        line.await("call 5 200")
        manager.hangUp()
        line.await("call 6 200")

        // After codeCInfo("G711"), PCMA gets a priority above 0.
        manager.codeCInfo("G711")
        line.await { priority("PCMA/8000") > 0 }
        manager.makeCall("8003", "OCC0009", null)
        line.await { sipp.received("INVITE sip:8003").isNotEmpty() }
        // 18, 8 and 0 are the static RTP payload types of G.729, PCMA and PCMU, so each offer
        // follows the priorities in force when its call was made.
        assertTrue("m=audio 4000 RTP/AVP 18 101\n" in sipp.received("INVITE sip:8002").single())
        assertTrue("m=audio 4000 RTP/AVP 8 0 101\n" in sipp.received("INVITE sip:8003").single())
    }

    @Test
    fun serverMessageReachesOnMessage() = Sipp("cmd" to "请回电").use { sipp ->
        registered(sipp)
        // sipp's cmd text arrives through onMessage.
        line.await("message 请回电")
    }

    /** J19: the server's update_transport_type command moves the registration to TCP */
    @Test
    fun transportCommandReRegistersOverTcp() = Sipp("cmd" to "update_transport_type=tcp").use { udp ->
        Sipp(tcp = true, port = udp.port).use { tcp ->
            registered(udp)
            // Done once the TCP sipp has answered 200 OK and the last event is "reg 200".
            line.await { tcp.sent("SIP/2.0 200 OK").isNotEmpty() && line.events.last() == "reg 200" }
            // Every REGISTER over TCP advertises a TCP contact.
            assertTrue(tcp.received("REGISTER").all { "Contact: <sip:1001@127.0.0.1:" in it && "transport=tcp>" in it })
        }
    }

    /** J25, with the send_log switch as the app's start sets it (App, not TestApp) */
    @Test
    @Config(application = App::class)
    fun writeLogSendsTheStoredLogToTheServer() = Sipp().use { sipp ->
        releaseMainPoster() // as TestApp does
        registered(sipp)
        manager.writeLog("J25", "LOG-MARKER-" + "x".repeat(1000))
        line.await { sipp.received("MESSAGE").any { "J25_LOG-MARKER-" in it } }
        // After sending, the stored log lengths add up to under 850.
        assertTrue(AppLogDB.getInstance().logDao().queryAllLength()!!.sum() < 850)
        SharedPreferencesHelper.getInstance().sendLog = false // no log sent while the test ends (TestApp)
    }

    /** J25: an error log sent while the log thread gathers the stored lines into one message */
    @Test
    @Config(application = App::class)
    fun errorLogWhileTheStoredLogIsGatheredLosesNoLine() = Sipp().use { sipp ->
        releaseMainPoster()
        registered(sipp)
        val gathered = CountDownLatch(1)
        val errorSent = CountDownLatch(1)
        // Kept, so the normal log stream can be put back.
        val logcat = ShadowLog.stream
        ShadowLog.stream = object : PrintStream(OutputStream.nullOutputStream()) {
            override fun println(line: String?) { // the log thread waits once it holds two stored lines
                // The first time the log thread logs holding two lines, it signals gathered and
                // blocks up to 1 s until the error is sent.
                if (line!!.endsWith("uploadIdList.add=size=2") && gathered.count > 0) {
                    gathered.countDown()
                    errorSent.await(1, TimeUnit.SECONDS)
                }
            }
        }
        // Six stored lines, so gathering has something to collect.
        repeat(6) { manager.writeLog("J25", "STORED-$it-" + "x".repeat(300)) }
        assertTrue(gathered.await(5, TimeUnit.SECONDS))
        // The first line of the first stored log, which must not be lost.
        val first = AppLogDB.getInstance().logDao().queryLogFirst4Id()!!.single().log!!.lines().first()
        Logger.error("J25", "ERROR-MARKER")
        // Releases the blocked log thread once the error log has been written.
        errorSent.countDown()
        ShadowLog.stream = logcat
        // Both the stored line and the error have to reach sipp in some MESSAGE.
        line.await { sipp.received("MESSAGE").any { first in it } && sipp.received("MESSAGE").any { "ERROR-MARKER" in it } }
        SharedPreferencesHelper.getInstance().sendLog = false
    }

    /** The start's init again after a release(), on the one manager */
    @Test
    fun initAfterReleaseHearsTheLineAgain() = Sipp().use { sipp ->
        manager.release()
        // release stops the stack, and StackStatusEvent sets line.stopped.
        line.await { line.stopped }
        // init runs again on the same manager, and registering afterwards must succeed.
        manager.init(HttpConstant.fetchLogUploadUrl())
        registered(sipp)
    }
}
