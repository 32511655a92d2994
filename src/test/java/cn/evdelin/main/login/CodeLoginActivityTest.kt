/*
 * Robolectric tests of the SMS-code login against the stub server. The send countdown is stored
 * under "code_login_key" through SipUtils, so a new screen picks up the time left, and a
 * successful login resets it to 0. server.lastCode reads the code the server issued, so the tests
 * can type the right code or a different one.
 */
package cn.evdelin.main.login

import cn.evdelin.main.databinding.ActivityCodeLoginBinding
import cn.evdelin.main.databinding.ActivityLoginBinding
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.content
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.lastToast
import cn.evdelin.testutil.open
import cn.evdelin.testutil.tap
import cn.evdelin.testutil.type
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.serverWith
import cn.evdelin.testutil.screen
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/** J3: logging in with a phone and the SMS code sent to it. */
@RunWith(RobolectricTestRunner::class)
class CodeLoginActivityTest {

    private lateinit var server: ApiServer
    private val phone = "13900000000"

    @Before
    fun startServer() {
        server = serverWith()
    }

    @After
    fun stopServer() {
        closeScreens()
        server.stop()
    }

    private fun CodeLoginActivity.binding() = ActivityCodeLoginBinding.bind(content)

    private fun ActivityCodeLoginBinding.fill(phone: String) {
        type(phoneEt, phone)
        // The area field must be filled as well; "evdelin" is the area the stub server accepts.
        type(areaEt, "evdelin")
    }

    @Test
    fun theCodeSentToThePhoneLogsInAndTheCountdownOutlivesTheScreen() {
        val login = open(LoginActivity::class.java)
        tap(ActivityLoginBinding.bind(login.content).codeLoginTv)
        val screen = screen(CodeLoginActivity::class.java, awaitOpened(login, CodeLoginActivity::class.java))
        val first = screen.get().binding()
        first.fill(phone)
        tap(first.sendCodeTv)
        // The countdown is running once the send button is disabled and shows seconds, such as
        // "59s".
        awaitUntil("the countdown") { !first.sendCodeTv.isEnabled && first.sendCodeTv.text.endsWith("s") }
        // About 5 s pass before the screen is destroyed, so the stored remainder must lie in
        // 50..55, which leaves room for timing slack.
        idle(5_000)
        screen.pause().stop().destroy()
        val left = SipUtils.fetchCodeTime("code_login_key")
        assertTrue("$left s left", left in 50..55)

        val again = open(CodeLoginActivity::class.java)
        val binding = again.binding()
        idle()
        assertFalse(binding.sendCodeTv.isEnabled)
        // A tick may fall between saving and reading, so the new screen shows either left or one
        // second less.
        assertTrue(binding.sendCodeTv.text.toString() in listOf("${left}s", "${left - 1}s"))
        binding.fill(phone)
        type(binding.codeEt, server.lastCode(phone))
        // The agreement is ticked with a direct click, so the login is not stopped by the consent
        // check.
        binding.agreeFl.performClick()
        tap(binding.loginBtn)
        awaitOpened(again, MainActivity::class.java)
        assertTrue(SipUtils.loginStateOk())
        assertEquals(phone, SipUtils.fetchPhoneNum())
        assertEquals(0, SipUtils.fetchCodeTime("code_login_key"))
    }

    @Test
    fun aBadPhoneAWrongCodeAndTooManyCodesAreShown() {
        val binding = open(CodeLoginActivity::class.java).binding()
        // An 11-digit number that the screen's phone check rejects, answered by a toast before any
        // request is sent.
        binding.fill("12345678901")
        tap(binding.sendCodeTv)
        assertEquals("请输入正确的手机号", lastToast())

        binding.fill(phone)
        tap(binding.sendCodeTv)
        awaitUntil("the countdown") { !binding.sendCodeTv.isEnabled }
        // The code is chosen to differ from the one issued: 111111 if the server sent 000000,
        // otherwise 000000.
        type(binding.codeEt, if (server.lastCode(phone) == "000000") "111111" else "000000")
        binding.agreeFl.performClick()
        tap(binding.loginBtn)
        awaitUntil("the wrong code") { lastToast() == "验证码错误" }
        assertFalse(SipUtils.loginStateOk())

        // another screen, with no countdown kept, asks again within the server's interval
        SipUtils.saveCodeTime("code_login_key", 0)
        val other = open(CodeLoginActivity::class.java).binding()
        other.fill(phone)
        tap(other.sendCodeTv)
        awaitUntil("the refusal") { lastToast() == "发送验证码超过次数限制,请稍后发送" }
        // After the refusal the send button stays enabled and no countdown starts.
        assertTrue(other.sendCodeTv.isEnabled)
    }
}
