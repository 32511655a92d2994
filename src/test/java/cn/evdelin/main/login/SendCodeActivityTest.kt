/*
 * Robolectric tests of the second login step, which sends an SMS code to the account's bound
 * phone. Each test starts its own stub server through start(), optionally with the resend interval
 * set to 0. openForAccount() starts the screen as goToCode does and waits for the first code.
 * enter() puts one digit into each of the six code boxes.
 */
package cn.evdelin.main.login

import cn.evdelin.main.databinding.ActivitySendCodeBinding
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.main.widget.MyEditText
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.content
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.lastToast
import cn.evdelin.testutil.open
import cn.evdelin.testutil.serverWith
import cn.evdelin.testutil.tap
import cn.evdelin.testutil.views
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer

/** J4: the account's second step, by the SMS code sent to its bound phone. */
@RunWith(RobolectricTestRunner::class)
class SendCodeActivityTest {

    /**
     * Nullable because each test starts its own server; stopServer() stops only one that was
     * started.
     */
    private var server: ApiServer? = null
    private val phone = "13900000000"

    /** The replacement; with [resendAtOnce] it issues a new code without waiting its interval. */
    private fun start(resendAtOnce: Boolean): ApiServer =
        (if (resendAtOnce) serverWith("\"intervalSeconds\": 60" to "\"intervalSeconds\": 0") else serverWith())
            .also { server = it }

    @After
    fun stopServer() {
        closeScreens()
        server?.stop()
    }

    /** Opens the screen as its goToCode does and waits for the first code to be sent. */
    private fun openForAccount(): ActivitySendCodeBinding {
        val from = open(LoginActivity::class.java)
        SendCodeActivity.goToCode(from, "13900000000", "evdelin", "123456")
        // The screen is opened from the intent that goToCode started, so it gets the account, area
        // and password.
        val screen = open(SendCodeActivity::class.java, shadowOf(from).nextStartedActivity)
        val binding = ActivitySendCodeBinding.bind(screen.content)
        // The tips line is shown once the first code has been sent.
        awaitUntil("the code sent") { binding.tipsTv.isShown }
        return binding
    }

    private fun ActivitySendCodeBinding.enter(code: String) {
        val boxes = views(codeInput).filterIsInstance<MyEditText>()
        // The input has six boxes, so the code must have six digits.
        assertEquals(6, boxes.size)
        code.forEachIndexed { i, digit -> boxes[i].setText(digit.toString()) }
    }

    @Test
    fun theCodeSentToTheBoundPhoneLogsInAndCanBeSentAgain() {
        val server = start(resendAtOnce = true)
        val binding = openForAccount()
        assertEquals("已向您绑定手机号${phone}发送验证码,请注意查收", binding.tipsTv.text.toString())
        assertFalse(binding.sendTv.isShown)
        // 61 s is enough for the screen's countdown to end, which brings the resend button back.
        idle(61_000)
        assertTrue(binding.sendTv.isShown)
        tap(binding.sendTv)
        // With the interval at 0 the server accepts the resend, and the button hides while the new
        // countdown runs.
        awaitUntil("the second countdown") { !binding.sendTv.isShown }

        binding.enter(server.lastCode(phone))
        tap(binding.loginBtn)
        awaitOpened(binding.root.context as SendCodeActivity, MainActivity::class.java)
        assertTrue(SipUtils.loginStateOk())
    }

    @Test
    fun anEmptyOrWrongCodeAndTooManyCodesAreShown() {
        val server = start(resendAtOnce = false)
        val binding = openForAccount()
        // With the boxes still empty, the screen rejects the login before asking the server.
        tap(binding.loginBtn)
        assertEquals("验证码不能为空", lastToast())
        binding.enter(if (server.lastCode(phone) == "000000") "111111" else "000000")
        tap(binding.loginBtn)
        awaitUntil("the wrong code") { lastToast() == "验证码错误" }

        idle(61_000) // the screen's countdown is over, the server's interval is not
        tap(binding.sendTv)
        awaitUntil("the refusal") { lastToast() == "发送验证码超过次数限制,请稍后发送" }
        // None of these failures leaves a stored login.
        assertFalse(SipUtils.loginStateOk())
    }
}
