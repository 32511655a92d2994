/*
 * Robolectric tests of the login screen against the stub server. They cover account login, the
 * screen's input checks in order, and two special numbers typed as the account: one opens the
 * server-switch menu, the other starts the log upload. fill() types the area, the account and the
 * password. menuItem() and switchTo() drive the slide-in menu and its address dialog. Each test
 * starts a fresh server and closes every screen afterwards.
 */
package cn.evdelin.main.login

import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ListView
import cn.evdelin.main.R
import cn.evdelin.main.c.Constants
import cn.evdelin.main.databinding.ActivityLoginBinding
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.log.LogReport
import cn.evdelin.service.log.save.imp.LogWriter
import cn.evdelin.service.log.upload.UploadService
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.serverWith
import cn.evdelin.testutil.content
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.lastToast
import cn.evdelin.testutil.networkOff
import cn.evdelin.testutil.open
import cn.evdelin.testutil.opened
import cn.evdelin.testutil.tap
import cn.evdelin.testutil.type
import cn.evdelin.testutil.views
import com.evdelin.common.App
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer

/** The login screen: J2 (account and password), J23 (server switch) and the log-upload number. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        server = serverWith()
    }

    @After
    fun stopServer() {
        closeScreens()
        server.stop()
    }

    private fun fill(login: LoginActivity, account: String, password: String, area: String = "evdelin") {
        val binding = login.binding()
        type(binding.areaEt, area)
        type(binding.nameEt, account)
        type(binding.pwdEt, password)
    }

    private fun LoginActivity.binding() = ActivityLoginBinding.bind(content)

    /** J2 */
    @Test
    fun accountLoginStoresTheSessionOpensMainAndRemembersThePassword() {
        val login = open(LoginActivity::class.java)
        fill(login, "13900000000", "123456")
        // The agreement has to be ticked first, or the login stops at the consent toast.
        tap(login.binding().agreeFl)
        tap(login.binding().loginBtn)
        awaitOpened(login, MainActivity::class.java)
        assertTrue(login.isFinishing)
        assertTrue(SipUtils.loginStateOk())
        assertEquals("1001", SipUtils.fetchSipId())
        assertEquals("127.0.0.1", SipUtils.fetchSipIP())

        // remembered (the default): the next login screen has the account and the password
        val next = open(LoginActivity::class.java).binding()
        assertEquals("13900000000", next.nameEt.text.toString())
        assertEquals("123456", next.pwdEt.text.toString())
        // The remembered password starts masked, and hideFl switches the masking off.
        assertTrue(next.pwdEt.transformationMethod is PasswordTransformationMethod)
        tap(next.hideFl)
        assertFalse(next.pwdEt.transformationMethod is PasswordTransformationMethod)
        tap(next.saveFl) // not remembered from now on
        SipUtils.clearAll() // logout
        // With remembering switched off and the session cleared, the next login screen leaves the
        // password empty.
        assertEquals("", open(LoginActivity::class.java).binding().pwdEt.text.toString())
    }

    /** J2's checks, in the order the screen makes them */
    @Test
    fun loginErrorsAreShownAndNothingOpens() {
        val login = open(LoginActivity::class.java)
        val binding = login.binding()
        fill(login, "13900000000", "123456")
        tap(binding.loginBtn)
        assertEquals("请先阅读并同意协议", lastToast())
        tap(binding.agreeFl)
        // Each field is emptied in turn and then restored, so every check fails on its own field
        // only; the list follows the screen's order: account, area, password.
        for ((field, message) in listOf(binding.nameEt to "账号不能为空", binding.areaEt to "区号不能为空", binding.pwdEt to "密码不能为空")) {
            val kept = field.text.toString()
            type(field, "")
            tap(binding.loginBtn)
            assertEquals(message, lastToast())
            type(field, kept)
        }
        // A wrong password passes the local checks and is rejected by the server, whose answer
        // comes back asynchronously.
        type(binding.pwdEt, "wrong")
        tap(binding.loginBtn)
        awaitUntil("the server's answer") { lastToast() == "账号或密码错误" }
        networkOff()
        tap(binding.loginBtn)
        // With the network off, the screen stops at its own no-network toast.
        assertEquals(App.app.getString(R.string.no_net_tips), lastToast())
        assertNull(opened(login))
        assertFalse(SipUtils.loginStateOk())
    }

    /** J23: the server-switch number typed as the account */
    @Test
    fun theServerSwitchNumberPointsTheAppAtTheServerChosen() {
        HttpConstant.changeWebUrl(3, "http://127.0.0.1:9/") // nothing there
        val login = open(LoginActivity::class.java)
        // CODE_INIT_URL as the account, with no password, opens the server menu instead of logging
        // in.
        fill(login, Constants.CODE_INIT_URL, "")
        tap(login.binding().loginBtn)
        // Item 2 picks a fixed server; switchTo uses item 3, which asks for an address.
        menuItem(login, 2) // the release server, by name
        assertEquals("https://service.example/", SipUtils.fetchBaseUrl())

        switchTo(login, server.baseUrl())
        assertEquals(server.baseUrl(), SipUtils.fetchBaseUrl())

        fill(login, "13900000000", "123456")
        tap(login.binding().agreeFl)
        tap(login.binding().loginBtn)
        awaitOpened(login, MainActivity::class.java) // the login went to the server chosen
        // The chosen base URL outlives clearAll, so it is kept across logout.
        SipUtils.clearAll()
        assertEquals(server.baseUrl(), SipUtils.fetchBaseUrl())
    }

    /** J23's menu, with [url] typed in as the server's address */
    private fun switchTo(login: LoginActivity, url: String) {
        fill(login, Constants.CODE_INIT_URL, "")
        tap(login.binding().loginBtn)
        menuItem(login, 3)
        val input = views(login.window.decorView).filterIsInstance<EditText>().last { it.isShown } // the dialog's, above the screen
        type(input, url)
        // The dialog's confirm button is found by its text.
        login.tap("确定")
    }

    private fun menuItem(login: LoginActivity, index: Int) {
        idle(1000) // the menu slides in; it takes no tap before it is up
        val list = views(login.window.decorView).filterIsInstance<ListView>().single { it.isShown }
        val item = list.getChildAt(index)
        // A down event at the item's corner is dispatched before the item click, so the list first
        // receives the touch as it would from a finger.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, item.x + 1, item.y + 1, 0))
        list.performItemClick(item, index, index.toLong())
        idle(1000)
    }

    /** The log-upload number typed as the account, after J23 has pointed the app at the server */
    @Test
    fun theLogUploadNumberSendsTheLogToTheServerChosen() {
        LogWriter.writeLog("LoginActivityTest", "a line to upload")
        // The log may be written off the main thread, so the main looper is not idled while
        // waiting for a file under the log root.
        awaitUntil("the log file", idleMainLooper = false) { java.io.File(LogReport.INSTANCE.root).walk().any { it.isFile } }
        val login = open(LoginActivity::class.java)
        switchTo(login, server.baseUrl())
        // The upload number, used as the account, starts UploadService rather than logging in.
        fill(login, Constants.CODE_UPLOAD_LOG, "")
        tap(login.binding().loginBtn)
        // Each read of nextStartedService takes one started intent off the queue; the sequence
        // ends at null, and first() throws if no UploadService intent is found.
        val upload = generateSequence { shadowOf(App.app).nextStartedService }
            .first { it.component?.className == UploadService::class.java.name }
        // Robolectric records a started service but does not run it, so the test builds the
        // service from that intent and delivers the start command itself.
        Robolectric.buildService(UploadService::class.java, upload).create().startCommand(0, 1)
        // Exactly one file must reach the server's upload folder.
        awaitUntil("the upload") { Files.list(server.uploadDir()).use { it.count() } == 1L }
        awaitUntil("the result") { lastToast() == "日志上传成功" }
    }
}
