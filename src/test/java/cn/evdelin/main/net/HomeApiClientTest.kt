/*
 * Runs the app's login, call-number, record-page, verification-code, password-reset and
 * organization requests against an ApiServer started for each test. Each test calls a model method
 * with success, fail and token-error lambdas. It then blocks in awaitUntil until one lambda has
 * set a local result string, so the asserts run only after the asynchronous callback. startServer
 * has to run before any request, because changeWebUrl is what points the client at that server.
 * Logins are checked twice: through the callback, and through the session values that SipUtils and
 * MMKV read back afterwards.
 */
package cn.evdelin.main.net

import cn.evdelin.main.address.JustRequestRecordModel
import cn.evdelin.main.call.CallNumModel
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.AppDB
import cn.evdelin.main.login.CodeLoginModel
import cn.evdelin.main.login.LoginModel
import cn.evdelin.main.me.MeModel
import cn.evdelin.main.me.ModifyPwdModel
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.testutil.awaitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.apiserver.ApiServer

/** The app's HTTP client (view models, doHttp, RetrofitUtils) against the replacement server on loopback. */
@RunWith(RobolectricTestRunner::class)
class HomeApiClientTest {

    /**
     * A new server for each test, assigned in startServer; being lateinit, it throws if it is read
     * before that.
     */
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        // The URL to use comes back from baseUrl(), not from a fixed port.
        server = ApiServer.start(0, null, null)
        // This must come before any model call, since the models send their requests to the URL
        // HttpConstant holds; the 3 is passed as it stands.
        HttpConstant.changeWebUrl(3, server.baseUrl())
    }

    @After
    fun stopServer() = server.stop()

    /** Logs in with account and password (or phone and code); returns "ok" or the fail callback's "code:msg". */
    private fun login(account: String?, password: String?, phone: String? = null, code: String? = null): String {
        // Stays null until one of the two callbacks fires; awaitUntil below polls for that.
        var outcome: String? = null
        // account != null chooses the account-and-password login; with a null account the
        // phone-and-code values are sent instead.
        LoginModel().login(account != null, account, "evdelin", password, phone, code,
            success = { outcome = "ok" }, fail = { code, msg -> outcome = "$code:$msg" })
        awaitUntil("the callback") { outcome != null }
        // The !! cannot fail here, because awaitUntil returned only once outcome was non-null.
        return outcome!!
    }

    @Test
    fun loginStoresTheSessionOrFailsWithTheServersMessage() {
        // A wrong password goes to fail with code 1, so the result is "1:" followed by the
        // server's message.
        assertEquals("1:账号或密码错误", login("13900000000", "wrong"))
        // The failed attempt must leave no token behind.
        assertEquals("", SipUtils.fetchToken())

        // The right password stores a token and the SIP details sent by the server, which the
        // lines below read back.
        assertEquals("ok", login("13900000000", "123456"))
        assertTrue(SipUtils.fetchToken().isNotEmpty())
        assertEquals("1001", SipUtils.fetchSipId())
        assertEquals("sip1001pw", SipUtils.fetchSipPassword())
        assertEquals("sip:1001@127.0.0.1", SipUtils.fetchMeAccountId())
        // The port is read straight from MMKV with 0 as the default, so a 0 here would mean the
        // port was never stored.
        assertEquals(5060, MMKV.defaultMMKV().decodeInt("sipPort", 0))
    }

    @Test
    fun theAuthLoginCallsBackSuccessOrTheServersMessage() {
        // authLogin's fail callback takes one message argument, so this helper builds "fail
        // <message>" rather than "code:msg".
        fun authLogin(password: String): String {
            var outcome: String? = null
            LoginModel().authLogin("8002", password, "evdelin", success = { outcome = "ok" }, fail = { outcome = "fail $it" })
            awaitUntil("the callback") { outcome != null }
            return outcome!!
        }
        assertEquals("fail 账号或密码错误", authLogin("wrong"))
        assertEquals("ok", authLogin("abc12345"))
    }

    @Test
    fun aRejectedTokenReachesTokenError() {
        // The token is written straight into MMKV, so the request goes out with a token the server
        // rejects.
        MMKV.defaultMMKV().encode("token", "not-a-token")
        var outcome: String? = null
        CallNumModel().requestNum("13812345678",
            success = { outcome = "success" }, fail = { code, _ -> outcome = "fail $code" },
            tokeError = { outcome = "tokenError" })
        awaitUntil("the callback") { outcome != null }
        // Only tokeError may fire; the fail lambda would have produced "fail <code>" instead.
        assertEquals("tokenError", outcome)
    }

    @Test
    fun recordPageWithKeywordHoldsOnlyMatchingRecords() {
        // fetchJustPage needs a session token, so the login has to come first.
        assertEquals("ok", login("13900000000", "123456"))
        var page: ArrayList<PhoneRecord>? = null
        var isLast: Boolean? = null
        JustRequestRecordModel().fetchJustPage(true, "13812345678", null,
            success = { last, records -> isLast = last; page = records },
            fail = { code, msg -> throw AssertionError("$code $msg") },
            tokenError = { throw AssertionError("token") })
        // page is set only by success, so this wait also means success was the callback chosen.
        awaitUntil("the callback") { page != null }
        val ids = page!!.map { it.occCallId }
        // containsAll rather than equality, so further matching records are allowed;
        // ids.toString() is the failure message and shows what came back.
        assertTrue(ids.toString(), ids.containsAll(listOf("OUT-A1001-0001", "OUT-A1001-0002", "OUT-A1001-0006")))
        // Every record has to carry the keyword in either its caller or its called number.
        assertTrue(page!!.all { "13812345678" in "${it.caller} ${it.called}" })
        assertEquals(true, isLast)
    }

    /** Sends a code through [send]; returns "ok" or the fail callback's "code:msg". */
    private fun sendCode(send: ((String?) -> Unit, (String?, String?) -> Unit) -> Unit): String {
        var sent: String? = null
        // The first lambda stores "ok", the second stores "code:msg"; the wait below reads
        // whichever one ran.
        send({ sent = "ok" }, { code, msg -> sent = "$code:$msg" })
        awaitUntil("the callback") { sent != null }
        return sent!!
    }

    @Test
    fun codeLoginThenPasswordResetWithTheServersCodes() {
        val phone = "13800000002"
        // Binds the phone and the area, so sendCode can send twice for the same phone; the
        // trailing {} is the empty token-error lambda.
        val send = { ok: (String?) -> Unit, fail: (String?, String?) -> Unit -> CodeLoginModel().sendCode4Phone(phone, "evdelin", ok, fail) {} }
        assertEquals("ok", sendCode(send))
        // A second send for the same phone, made straight after the first, fails with code
        // 1008001.
        assertTrue(sendCode(send).startsWith("1008001:"))
        // lastCode reads back the code the server issued, so the test can log in without an SMS.
        val loginCode = server.lastCode(phone)
        // Appending "0" makes the code wrong, which gives 1008002 and the server's message.
        assertEquals("1008002:验证码错误", login(null, null, phone, loginCode + "0"))
        assertEquals("ok", login(null, null, phone, loginCode))
        // The phone login belongs to SIP user 1002, not the 1001 of the password login.
        assertEquals("1002", SipUtils.fetchSipId())

        val model = ModifyPwdModel()
        assertEquals("ok", sendCode { ok, fail -> model.sendCode4Forget("13700000003", "evdelin", ok, fail) {} })
        var changed: String? = null
        // The code passed in is the one the server issued for 13700000003 just above; the empty
        // tokeError lambda is never expected to run.
        model.modify("13700000003", "evdelin", "newpass88", server.lastCode("13700000003"),
            success = { changed = "ok" }, fail = { code, msg -> changed = "$code:$msg" }, tokeError = {})
        awaitUntil("the callback") { changed != null }
        assertEquals("ok", changed)
        // The old password now fails and the new one works, so the reset for 13700000003 applied
        // to account 8003.
        assertEquals("1:账号或密码错误", login("8003", "pass8003"))
        assertEquals("ok", login("8003", "newpass88"))
    }
    @Test
    fun organizationFetchStoresTheAgents() {
        assertEquals("ok", login("13900000000", "123456"))
        var outcome: String? = null
        // tokenError hands over its own argument as the outcome, so the failed assert shows it.
        MeModel().fetchOrganization(success = { outcome = "ok" }, fail = { code, msg -> outcome = "$code:$msg" }, tokenError = { outcome = it })
        awaitUntil("the callback") { outcome != null }
        assertEquals("ok", outcome)
        // The agents are written to AppDB after the callback, so the DAO is polled until the name
        // appears.
        awaitUntil("the agents stored") { AppDB.instance.addressDao().queryNameByPhone("13800000002") != null }
        assertEquals("李娜", AppDB.instance.addressDao().queryNameByPhone("13800000002"))
    }
}
