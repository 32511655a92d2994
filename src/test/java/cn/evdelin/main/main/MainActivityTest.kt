/*
 * Drives MainActivity under Robolectric against an ApiServer and, where the SIP line matters, a
 * Sipp endpoint watched through SipLine, covering registration, the token check, the update
 * dialog, the permission prompts, logout and the error paths. Most tests start through mainScreen,
 * which starts the server with optional edits, points the public-IP lookup at it, logs in, stores
 * the Sipp port when there is one, and returns the screen's controller. stopServer undoes this
 * after each test by closing the screens, stopping the server and restoring the vcall.ipUrl
 * property. Server, MMKV and App state carry over between the steps of one test, so the order of
 * taps, resumes, sleeps and waits inside each test matters.
 */
package cn.evdelin.main.main

import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.WindowManager
import android.widget.TextView
import cn.evdelin.main.R
import cn.evdelin.main.databinding.ActivitySettingsBinding
import cn.evdelin.main.databinding.ActivityTransportTypeBinding
import cn.evdelin.main.me.SettingsActivity
import cn.evdelin.main.me.TransportTypeActivity
import cn.evdelin.main.widget.HorizontalViewPager
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.push.FloatingButtonService
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.main.bean.GoRecordEvent
import cn.evdelin.service.manager.SipLine
import cn.evdelin.service.manager.Sipp
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.content
import cn.evdelin.testutil.open
import cn.evdelin.testutil.screen
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.lastToast
import cn.evdelin.testutil.loginAs
import cn.evdelin.testutil.serverWith
import cn.evdelin.testutil.shown
import cn.evdelin.testutil.tap
import cn.evdelin.testutil.views
import com.evdelin.common.App
import com.evdelin.common.bean.NotificationEvent
import com.evdelin.common.bean.RefreshRecordEvent
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import stubs.apiserver.ApiServer

/** The main screen: J7 (the SIP line), J20 (token check), J21 (update check), J22 (notices), J27 (logout and exit). */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Set by mainScreen, or directly by the error-path test; it stays null until then, so
     * stopServer only stops a server that was started.
     */
    private var server: ApiServer? = null

    /**
     * Read when the test instance is built, before any test changes the property, so stopServer
     * can put the original value back.
     */
    private val ipUrl = System.getProperty("vcall.ipUrl")

    @After
    fun stopServer() {
        // Closes the screens, then stops the server, then restores the property that mainScreen
        // redirected.
        closeScreens()
        server?.stop()
        System.setProperty("vcall.ipUrl", ipUrl)
    }

    /** Logged in as agent 1001, whose SIP server is [sipp]; then the main screen. */
    private fun mainScreen(sipp: Sipp?, vararg edits: Pair<String, String>): ActivityController<MainActivity> {
        ShadowSettings.setCanDrawOverlays(true) // no overlay prompt unless a test asks for it
        // The tests pass pairs whose second element is the field text they want the server's
        // answers to carry, such as connectionType tcp or a higher minVersion.
        server = serverWith(*edits)
        // Set only after the server exists, because the lookup address is built from its base URL.
        System.setProperty("vcall.ipUrl", server!!.baseUrl() + "ip") // the public-IP lookup
        // The same phone is later expected as the stored agent number after a forced logout.
        loginAs("13900000000", "123456")
        // With no Sipp the stored port is left as the login set it; the update and notice tests
        // pass null because they need no line.
        if (sipp != null) MMKV.defaultMMKV().encode("sipPort", sipp.port)
        // Returns the controller rather than the activity, so tests such as the token test can
        // drive pause and resume themselves.
        return screen(MainActivity::class.java)
    }

    /** The four tabs' pager (binding the screen again would find the records tab's own tab row first). */
    private val MainActivity.pager get() = views(window.decorView).filterIsInstance<HorizontalViewPager>().first()

    /**
     * Counts every token-check request the server has seen so far by its request-line prefix; the
     * token test compares it across resumes.
     */
    private fun checks() = server!!.requests().count { it.startsWith("GET /app/api/auth/check") }

    /** The browser intent that toWeb started, if any. */
    private fun browsed(): String? = generateSequence { shadowOf(App.app).nextStartedActivity }
        .firstOrNull { it.action == Intent.ACTION_VIEW }?.dataString

    /** J7 */
    @Test
    fun theLineRegistersAfterLoginAgainOnTheDialPadAndAfterANetworkChange() = Sipp().use { sipp ->
        SipLine().use { line ->
            val main = mainScreen(sipp).get()
            // Waits for the line's successful-registration event before checking the state that
            // registration leaves behind.
            line.await("reg 200")
            awaitUntil("the phone's address") { SipUtils.fetchPhoneIp() == "127.0.0.1" } // requestIp, at the replacement
            assertTrue(App.app.mRegisterSuccess)
            // Index 2 is the dial pad, where the screen starts; the tests use 1 for the records
            // tab and 3 for the Me tab.
            assertEquals(2, main.pager.currentItem)
            // The REGISTER must carry digest credentials for agent 1001.
            assertTrue(sipp.received("REGISTER").any { "Authorization: Digest username=\"1001\"" in it })

            // The count is taken first so the wait below is satisfied only by a new REGISTER;
            // moving to tab 1 and back to 2 is what triggers it.
            val registers = sipp.received("REGISTER").size
            main.pager.currentItem = 1
            main.pager.currentItem = 2
            line.await { sipp.received("REGISTER").size > registers }

            // Clearing the events makes the next await need a fresh successful registration rather
            // than the first one.
            line.events.clear()
            // A connectivity broadcast sent through the line's app context acts as the network
            // change.
            line.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            line.await("reg 200")
            assertTrue(App.app.mRegisterSuccess)
        }
    }

    /** J7 with J19: the login's transport registers the line, and the user's own choice wins over it */
    @Test
    fun theLoginsTcpRegistersTheLineUntilTheUserPicksUdp() = Sipp(tcp = true).use { tcp ->
        Sipp(port = tcp.port).use { udp ->
            SipLine().use { line ->
                val main = mainScreen(tcp, "\"connectionType\": \"udp\"" to "\"connectionType\": \"tcp\"").get()
                // Both conditions are needed, because a success event alone does not show which
                // endpoint received the REGISTER.
                line.await { "reg 200" in line.events && tcp.received("REGISTER").isNotEmpty() }
                // The UDP endpoint listens on the same port, so an empty record here shows nothing
                // was sent over UDP.
                assertTrue(udp.received("REGISTER").isEmpty())
                // With no user choice stored, the settings screen reports the login's transport.
                assertEquals("TCP", ActivitySettingsBinding.bind(open(SettingsActivity::class.java).content).callTypeTv.text.toString())

                line.events.clear()
                // Tapping the UDP row stores the user's choice and re-registers over UDP.
                tap(ActivityTransportTypeBinding.bind(open(TransportTypeActivity::class.java).content).udpLl)
                line.await { "reg 200" in line.events && udp.received("REGISTER").isNotEmpty() }
                // Counts after the switch: the later dial-pad registration must raise only the UDP
                // count and leave the TCP count as it is here.
                val overTcp = tcp.received("REGISTER").size
                val overUdp = udp.received("REGISTER").size
                line.events.clear()
                main.pager.currentItem = 1
                main.pager.currentItem = 2 // the dial pad registers again
                line.await { "reg 200" in line.events && udp.received("REGISTER").size > overUdp }
                assertEquals(overTcp, tcp.received("REGISTER").size)
            }
        }
    }

    /** J20 */
    @Test
    fun aRejectedTokenLogsOutWithTheTaskClearedAndTheLoginWiped() = Sipp().use { sipp ->
        SipLine().use { line ->
            val controller = mainScreen(sipp)
            val main = controller.get()
            line.await("reg 200")
            // The first check runs as the screen starts; the count at that point is the base for
            // the resumes below.
            awaitUntil("the token checks at start") { checks() >= 1 }
            val atStart = checks()
            // Sleeping just over a second puts the next resume outside the one-second window in
            // which a repeat check is skipped.
            Thread.sleep(1100)
            controller.pause().resume()
            controller.pause().resume() // within a second of that check: no second check
            awaitUntil("the check on resume") { checks() == atStart + 1 }
            // After an idle pause the count must still be exactly one more, which shows the second
            // resume made no request.
            idle(500)
            assertEquals(atStart + 1, checks())
            // A valid token opens no other screen.
            assertNull(shadowOf(main).nextStartedActivity)

            // Replacing the stored token with one the server rejects makes the next check fail.
            MMKV.defaultMMKV().encode("token", "no-longer-valid")
            // Again past the one-second window, so this resume does check.
            Thread.sleep(1100)
            controller.pause().resume()
            val login = awaitOpened(main, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes the main screen from the task, so back cannot
            // return to it.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
            // The token and SIP id are wiped to empty, while the agent number and base URL are
            // kept.
            assertEquals("", SipUtils.fetchToken())
            assertEquals("", SipUtils.fetchSipId())
            assertEquals("13900000000", SipUtils.fetchAgentNum())
            assertEquals(server!!.baseUrl(), SipUtils.fetchBaseUrl())
            assertFalse(App.app.mRegisterSuccess)
            line.await { sipp.sent("SIP/2.0 200 OK").any { "Expires: 0" in it } } // the SIP account removed
        }
    }

    /** J21 */
    @Test
    fun anOptionalUpdateCanBeDeclinedOrFollowed() {
        // No Sipp: only the version check matters here.
        val main = mainScreen(null).get()
        awaitUntil("the update dialog") { main.shown("版本更新") != null }
        // Exactly one version check is expected; its query must carry the platform, the app
        // version with its channel suffix, and the channel, and the request is shown if the
        // assertion fails.
        val check = server!!.requests().single { it.startsWith("GET /app/api/version/checkVersion") }
        assertTrue(check, "sysType=android" in check && "version=1.0.72vivo" in check && "channel=vivo" in check)
        assertNotNull(main.shown("1.修复通话记录偶尔不刷新的问题\n2.优化来电接听速度"))
        // Cancelling must close the dialog and open no browser.
        main.tap("取消")
        idle(1000)
        assertNull(main.shown("版本更新"))
        assertNull(browsed())

        // A second MainActivity checks again, so an optional update that was declined is offered
        // once more on the next start.
        val again = open(MainActivity::class.java)
        awaitUntil("the update dialog") { again.shown("版本更新") != null }
        again.tap("确定")
        // Confirming hands the APK address to a browser through an ACTION_VIEW intent, which
        // browsed picks out.
        assertEquals("https://service.example/download/evdelin-phone-1.0.80.apk", browsed())
    }

    /** J21's other answers: a forced update, and none */
    @Test
    fun aForcedUpdateCannotBeDismissedAndTheCurrentVersionGetsNone() {
        // Raising minVersion to 1.0.80, above the app's 1.0.72, turns the same offer into a forced
        // update with its own button text.
        val main = mainScreen(null, "\"minVersion\": \"1.0.60\"" to "\"minVersion\": \"1.0.80\"").get()
        awaitUntil("the update dialog") { main.shown("立即升级") != null }
        // A forced update has no cancel button.
        assertNull(main.shown("取消"))
        // Neither back nor following the update may close the dialog, as the last assertion of
        // this part checks.
        main.onBackPressed()
        idle(1000)
        main.tap("立即升级")
        assertEquals("https://service.example/download/evdelin-phone-1.0.80.apk", browsed())
        idle(1000)
        assertNotNull(main.shown("版本更新"))

        // mainScreen overwrites server, so the first server has to be stopped here or it would
        // keep running after the test.
        server!!.stop()
        // A newVersion equal to the app's 1.0.72 leaves nothing newer to offer.
        val current = mainScreen(null, "\"newVersion\": \"1.0.80\"" to "\"newVersion\": \"1.0.72\"").get()
        // Waiting for the request and then idling gives its answer time to arrive before asserting
        // that no dialog appeared.
        awaitUntil("the check") { server!!.requests().any { it.startsWith("GET /app/api/version/checkVersion") } }
        idle(1000)
        assertNull(current.shown("版本更新"))
    }

    /** J22 */
    @Test
    fun noticePromptsAtStartTheFloatingNoticeAndTheWaysToTheRecords() {
        val notifications = App.app.getSystemService(NotificationManager::class.java)
        // Notifications are off before the screen starts, so the first prompt asks for them.
        shadowOf(notifications).setNotificationsEnabled(false)
        // newVersion is set to the current version so no update dialog appears alongside the
        // prompts.
        val main = mainScreen(null, "\"newVersion\": \"1.0.80\"" to "\"newVersion\": \"1.0.72\"").get()
        idle(300)
        assertNotNull(main.shown("为了能够收到来电提醒,需要您打开通知"))
        main.tap("确定")
        // Confirming opens the system's app-notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).nextStartedActivity.action)

        // On the second start notifications are allowed but overlays are not, so the overlay
        // prompt appears instead.
        shadowOf(notifications).setNotificationsEnabled(true)
        ShadowSettings.setCanDrawOverlays(false)
        val controller = screen(MainActivity::class.java)
        val second = controller.get()
        idle(300)
        assertNotNull(second.shown("为了能够在手机桌面收到来电提醒,需要您打开悬浮窗权限"))
        second.tap("确定")
        // The overlay permission screen is started for a result, so it is read from
        // nextStartedActivityForResult.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(second).nextStartedActivityForResult.intent.action)

        ShadowSettings.setCanDrawOverlays(true)
        // With overlays allowed, a NotificationEvent posted on the EventBus starts
        // FloatingButtonService.
        EventBus.getDefault().post(NotificationEvent("新来电", "8001 正在呼叫您"))
        // Drains started services until the floating one, skipping any that were started earlier.
        val notice = generateSequence { shadowOf(App.app).nextStartedService }
            .first { it.component?.className == FloatingButtonService::class.java.name }
        // Robolectric does not run started services by itself, so the test builds the service from
        // the captured intent and delivers the start command.
        val service = Robolectric.buildService(FloatingButtonService::class.java, notice).create().startCommand(0, 1).get()
        // The window manager's shadow records the views the service added.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(WindowManager::class.java))
        val window = windows.views.last() // the one added last, above the screens
        val texts = views(window).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), "新来电" in texts && "8001 正在呼叫您" in texts)

        // GoRecordEvent must switch the pager to the records tab at index 1.
        EventBus.getDefault().post(GoRecordEvent())
        assertEquals(1, second.pager.currentItem)
        // Back on the dial pad, a new intent with the push extra must switch to the records tab as
        // well.
        second.pager.currentItem = 2
        controller.newIntent(Intent(App.app, MainActivity::class.java).putExtra("push", true))
        assertEquals(1, second.pager.currentItem)
    }

    /** J27 */
    @Test
    fun logoutAsksFirstAndTwoBackPressesLeave() = Sipp().use { sipp ->
        SipLine().use { line ->
            val main = mainScreen(sipp).get()
            line.await("reg 200")
            // Tab 3 is the Me tab, where the logout entry is.
            main.pager.currentItem = 3
            main.tap("退出登录")
            // Cancelling the confirmation keeps the login.
            main.tap("取消")
            assertTrue(SipUtils.loginStateOk())
            main.tap("退出登录")
            main.tap("确定")
            val login = awaitOpened(main, LoginActivity::class.java)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
            assertFalse(SipUtils.loginStateOk())
            // A 200 OK carrying Expires: 0 shows the SIP account was unregistered.
            line.await { sipp.sent("SIP/2.0 200 OK").any { "Expires: 0" in it } }
        }
        // A fresh main screen after the line is closed: the first back press only shows the exit
        // toast, the second finishes the screen.
        val main = open(MainActivity::class.java)
        main.onBackPressed()
        assertEquals(App.app.getString(R.string.toast_exit), lastToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** The main screen's error paths */
    @Test
    fun aFailedRegistrationShowsItsCodeOnTheDialPadOnlyAndA403AnywhereLogsOut() = Sipp().use { sipp ->
        SipLine().use { line ->
            server = serverWith()
            loginAs("13900000000", "123456")
            MMKV.defaultMMKV().encode("sipPort", sipp.port)
            MMKV.defaultMMKV().encode("sipPassword", "wrong")
            val main = open(MainActivity::class.java)
            // Sipp refuses the wrong password with 403, and no success is recorded.
            line.await("reg 403")
            assertFalse(App.app.mRegisterSuccess)
            // On the dial pad the failure code is shown as a toast.
            awaitUntil("the code shown") { lastToast() == "403" }

            // On the Me tab the same failure, triggered by a network-change broadcast, must show
            // no toast; toasts are reset first so any new one would be caught.
            main.pager.currentItem = 3
            ShadowToast.reset()
            line.events.clear()
            line.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            line.await("reg 403")
            idle()
            assertNull(lastToast())

            // A rejected token on a request from any tab logs out; here the request is the records
            // reload posted on the EventBus.
            MMKV.defaultMMKV().encode("token", "no-longer-valid")
            EventBus.getDefault().post(RefreshRecordEvent()) // the records reload
            awaitOpened(main, LoginActivity::class.java)
            assertEquals("", SipUtils.fetchToken())
        }
    }
}
