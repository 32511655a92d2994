/*
 * Tests the password reset reached from the login screen's forgotten-password link, against an
 * ApiServer started before and stopped after each test. The first test resets the password of
 * account 8004 with the SMS code the server issued, then logs in through the login screen with the
 * old and the new password; the second checks the phone and password rules before any request, a
 * code the server refuses, and the countdown stored when the screen is destroyed.
 */
package cn.evdelin.main.me

import cn.evdelin.main.R
import cn.evdelin.main.databinding.ActivityLoginBinding
import cn.evdelin.main.databinding.ActivityModifyPwdLoginBinding
import cn.evdelin.main.login.LoginActivity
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
import com.evdelin.common.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.serverWith
import cn.evdelin.testutil.screen
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.apiserver.ApiServer

/** J5: a forgotten password, reset from the login screen with an SMS code. */
@RunWith(RobolectricTestRunner::class)
class ModifyPwdActivityLoginTest {

    private lateinit var server: ApiServer
    private val phone = "13500000005" // account 8004

    @Before
    fun startServer() {
        server = serverWith()
    }

    @After
    fun stopServer() {
        closeScreens()
        server.stop()
    }

    /**
     * Fills the two password fields and the code together, as each case sets all three.
     */
    private fun ActivityModifyPwdLoginBinding.fill(first: String, second: String, code: String) {
        type(firstPwdEt, first)
        type(secondPwdEt, second)
        type(codeEt, code)
    }

    /** Logs in on the login screen; true when it opens the main screen, false when the server refuses. */
    private fun loginWith(account: String, password: String): Boolean {
        val login = open(LoginActivity::class.java)
        val binding = ActivityLoginBinding.bind(login.content)
        type(binding.areaEt, "evdelin")
        type(binding.nameEt, account)
        type(binding.pwdEt, password)
        // Ticks the agreement only when it has not been stored as agreed.
        if (!SipUtils.fetchAgreePrivate()) tap(binding.agreeFl)
        // Reset so an earlier wrong-credentials toast cannot end the wait below.
        ShadowToast.reset()
        tap(binding.loginBtn)
        // Either answer ends the wait: the wrong-credentials toast or a stored login.
        awaitUntil("the login's answer") { lastToast() == "账号或密码错误" || SipUtils.loginStateOk() }
        if (!SipUtils.loginStateOk()) return false
        awaitOpened(login, MainActivity::class.java)
        return true
    }

    @Test
    fun aPasswordResetWithTheCodeIsTheOnlyOneThatLogsInAfterwards() {
        val login = open(LoginActivity::class.java)
        tap(ActivityLoginBinding.bind(login.content).forgetPwdTv)
        // Opens the reset screen with the intent the tap produced.
        val screen = open(ModifyPwdActivityLogin::class.java, awaitOpened(login, ModifyPwdActivityLogin::class.java))
        val binding = ActivityModifyPwdLoginBinding.bind(screen.content)
        type(binding.phoneEt, phone)
        type(binding.areaEt, "evdelin")
        tap(binding.sendCodeTv)
        awaitUntil("the code sent") { lastToast() == App.app.getString(R.string.code_send_success) }
        idle()
        assertTrue(binding.sendCodeTv.text.endsWith("s"))
        // The code is the one the server issued for this phone.
        binding.fill("newpass55", "newpass55", server.lastCode(phone))
        tap(binding.loginBtn)
        // Success shows its toast and finishes the screen.
        awaitUntil("the new password saved") { lastToast() == "修改成功" }
        assertTrue(screen.isFinishing)

        // The old password is refused and only the new one logs in.
        assertEquals(false, loginWith("8004", "pass8004"))
        assertEquals(true, loginWith("8004", "newpass55"))
    }

    @Test
    fun theNewPasswordIsCheckedBeforeItIsSentAndTheCountdownIsKept() {
        val screen = screen(ModifyPwdActivityLogin::class.java)
        val binding = ActivityModifyPwdLoginBinding.bind(screen.get().content)
        // A seven-digit phone is rejected before any code is requested.
        type(binding.phoneEt, "1350000")
        type(binding.areaEt, "evdelin")
        tap(binding.sendCodeTv)
        assertEquals("请输入正确的手机号", lastToast())
        type(binding.phoneEt, phone)
        // Each case passes the rules tested before it: mismatch, then 5 and 21 characters, which
        // bound the length rule to 6 to 20, then a missing code.
        for ((input, message) in listOf(
            Triple("newpass55", "newpass56", "123456") to "两次密码输入不一致",
            Triple("short", "short", "123456") to "密码长度为6到20位",
            Triple("a".repeat(21), "a".repeat(21), "123456") to "密码长度为6到20位",
            Triple("newpass55", "newpass55", "") to "验证码不能为空",
        )) {
            binding.fill(input.first, input.second, input.third)
            tap(binding.loginBtn)
            assertEquals(message, lastToast())
        }
        // 000000 passes the local checks and reaches the server, which refuses it.
        binding.fill("newpass55", "newpass55", "000000")
        tap(binding.loginBtn)
        awaitUntil("the server's refusal") { lastToast() == "验证码错误" }

        // A new code request starts the countdown; after 3 seconds idled the screen is destroyed,
        // and the remaining seconds stored under login_forget_key must fall in 55..57, which
        // allows for timing drift.
        tap(binding.sendCodeTv)
        awaitUntil("the countdown") { !binding.sendCodeTv.isEnabled }
        idle(3_000)
        screen.pause().stop().destroy()
        assertTrue(SipUtils.fetchCodeTime("login_forget_key") in 55..57)
    }
}
