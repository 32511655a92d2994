/*
 * Tests the main screen's dial pad: typing keys, deleting, pasting a number, and the checks and
 * server call-count tip that come before the call-out screen opens. dialPad() logs an agent in
 * against a stub server, optionally with text edits to its data, then opens MainActivity and finds
 * its one CallFragment. Keys are pressed through the pad's adapter positions, while call() sets
 * the number directly and taps call. Results are read from toasts, started activities, the tip
 * fragment found by its tag, and the server's request log.
 */
package cn.evdelin.main.call

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import cn.evdelin.main.R
import cn.evdelin.main.c.Constants
import cn.evdelin.main.databinding.FragmentCallBinding
import cn.evdelin.main.databinding.FragmentCallTimesTipsBinding
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.main.CallTimesTipsFragment
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.testutil.agentLoggedIn
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.lastToast
import cn.evdelin.testutil.open
import cn.evdelin.testutil.shown
import cn.evdelin.testutil.tap
import com.evdelin.common.App
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.apiserver.ApiServer

/** The dial pad (J8) and the call-frequency gate before a call (J10). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // the whole pad on the screen
class CallFragmentTest {

    /**
     * Nullable so that stop() works even when dialPad() never ran.
     */
    private var server: ApiServer? = null

    @After
    fun stop() {
        closeScreens()
        server?.stop()
    }

    /** Logged in (agent 13900000000, whose login asks the gate first), the microphone allowed, on the main screen. */
    private fun dialPad(vararg edits: Pair<String, String>): Pair<MainActivity, CallFragment> {
        // Each pair is text replaced in the server's data before the login.
        server = agentLoggedIn(*edits)
        val main = open(MainActivity::class.java)
        return main to main.supportFragmentManager.fragments.filterIsInstance<CallFragment>().single()
    }

    /**
     * Bound again at each use from the fragment's current view.
     */
    private val CallFragment.binding get() = FragmentCallBinding.bind(requireView())

    /**
     * A key's index in "123456789*0#" is its adapter position, for example '*' at 9 and '#' at 11;
     * a character not found gives -1, no view holder, and !! throws.
     */
    private fun CallFragment.press(keys: String) = keys.forEach { key ->
        binding.rv.findViewHolderForAdapterPosition("123456789*0#".indexOf(key))!!.itemView.performClick()
    }

    /**
     * Null while no call-count tip is shown.
     */
    private fun CallFragment.tip() =
        childFragmentManager.findFragmentByTag(Constants.TAG_FRAGMENT_CALL_TIMES) as CallTimesTipsFragment?

    private fun CallFragment.call(number: String) {
        // Skips the keys and sets the number directly; idle() lets the checks and any dialog run.
        binding.inputTv.text = number
        tap(binding.callView)
        idle()
    }

    /** J8 */
    @Test
    fun keysDeleteAndThePastedNumberMakeTheNumberThatIsCalled() {
        val (main, pad) = dialPad()
        pad.press("1380000000*")
        // Delete removes the last character, the '*'.
        tap(pad.binding.deleteView)
        assertEquals("1380000000", pad.binding.inputTv.text.toString())

        // The clipboard number has dashes; after the long click, tapping the copy fragment pastes
        // it with them removed, leaving 11 digits.
        App.app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", "138-0000-0002"))
        pad.binding.inputTv.performLongClick()
        idle()
        val copy = pad.childFragmentManager.findFragmentByTag(Constants.TAG_FRAGMENT_COPY) as CopyFragment
        tap(copy.requireView())
        assertEquals("13800000002", pad.binding.inputTv.text.toString())

        tap(pad.binding.callView)
        val call = awaitOpened(main, CallOutActivity::class.java)
        assertEquals("13800000002", call.getStringExtra("name"))
        // The call asks the server's count endpoint once, with the number, before the call-out
        // screen opens.
        assertEquals(1, server!!.requests().count { it.startsWith("GET /app/api/called/count-call-number?called=13800000002") })
    }

    /** J8's checks before a call: the number, the login, the network, the microphone, in that order */
    @Test
    fun aCallNeedsANumberALoginTheNetworkAndTheMicrophone() {
        val (main, pad) = dialPad()
        pad.call("")
        assertEquals("手机号不能为空", lastToast())

        // The expiry is saved, then set to 0 so the login counts as expired, and restored
        // afterwards, so only this check fails.
        val expiry = MMKV.defaultMMKV().decodeLong("expireTime", 0)
        MMKV.defaultMMKV().encode("expireTime", 0L)
        pad.call("13800000002")
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        MMKV.defaultMMKV().encode("expireTime", expiry)

        val connectivity = shadowOf(App.app.getSystemService(ConnectivityManager::class.java))
        val network = App.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // With no active network the no-network toast shows; the network is put back before the
        // next check.
        connectivity.setActiveNetworkInfo(null)
        pad.call("13800000002")
        assertEquals(App.app.getString(R.string.no_net_tips), lastToast())
        connectivity.setActiveNetworkInfo(network)

        // With recording denied, a dialog asks for it and no activity starts.
        shadowOf(App.app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        pad.call("13800000002")
        assertNotNull(main.shown("录音权限是语音通话的必须权限,是否开启?"))
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /** J10 */
    @Test
    fun theServersTipLetsTheAgentCancelOrGoOn() {
        val (main, pad) = dialPad()
        pad.call("13812345678") // called 5 times already
        awaitUntil("the tip") { pad.tip() != null }
        val tip = FragmentCallTimesTipsBinding.bind(pad.tip()!!.requireView())
        // The message carries the count that the server gave for this number.
        assertEquals("号码13812345678已被呼叫5次,频繁呼叫可能被投诉,是否继续拨打?", tip.msgTv.text.toString())
        // Cancel closes the tip and starts nothing.
        tap(tip.cancelTv)
        assertNull(pad.tip())
        assertNull(shadowOf(main).nextStartedActivity)

        pad.call("13812345678")
        awaitUntil("the tip") { pad.tip() != null }
        // Confirm on the same tip goes on to the call-out screen.
        tap(FragmentCallTimesTipsBinding.bind(pad.tip()!!.requireView()).confirmTv)
        assertEquals("13812345678", awaitOpened(main, CallOutActivity::class.java).getStringExtra("name"))
    }

    /** J10's other answers: a tip that blocks, no answer at all, and a rejected token */
    @Test
    fun aBlockingTipOnlyClosesAFailureDialsAtOnceAndA403LogsOut() {
        // With showButton set to 0, the tip shows only its single button, and that button closes
        // it without a call.
        val (main, pad) = dialPad("\"showButton\": 1" to "\"showButton\": 0")
        pad.call("13812345678")
        awaitUntil("the tip") { pad.tip() != null }
        val tip = FragmentCallTimesTipsBinding.bind(pad.tip()!!.requireView())
        assertFalse(tip.confirmTv.isShown || tip.cancelTv.isShown)
        tap(tip.oneConfirmTv)
        assertNull(pad.tip())
        assertNull(shadowOf(main).nextStartedActivity)

        val base = HttpConstant.fetchBaseUrlObc()
        HttpConstant.changeWebUrl(3, "http://127.0.0.1:9/") // nothing answers there
        pad.call("13812345678")
        // With no answer to the count request, the call goes ahead at once.
        assertEquals("13812345678", awaitOpened(main, CallOutActivity::class.java).getStringExtra("name"))

        HttpConstant.changeWebUrl(3, base)
        // With a token that is no longer valid, the login screen opens with NEW_TASK and
        // CLEAR_TASK, so the task's other screens are cleared.
        MMKV.defaultMMKV().encode("token", "no-longer-valid")
        pad.call("13812345678")
        val login = awaitOpened(main, LoginActivity::class.java)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
    }
}
