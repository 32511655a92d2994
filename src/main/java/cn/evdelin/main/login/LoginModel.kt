/*
 * Signs a user in over HTTP, checks the SIP settings in the reply, and stores the session through
 * SipUtils. login builds a LoginRequest, sends it through the inherited doHttp, and turns each
 * outcome into a call to the caller's success or fail callback. The checked reply is saved before
 * sticky EventBus events are posted, so anything that reacts to those events reads the new
 * session. authLogin is a thinner login that passes only the outcome back. uploadLog sends the
 * logs together with the current device and SIP identity.
 */
package cn.evdelin.main.login

import Decoder.BASE64Encoder
import Decoder.CharacterEncoder
import android.text.TextUtils
import android.util.Log
import cn.evdelin.main.bean.LoginBean
import cn.evdelin.main.bean.LoginRequest
import cn.evdelin.main.bean.AuthRequest
import cn.evdelin.main.bean.RefreshOriginationEvent
import cn.evdelin.main.net.BaseScopeViewModel
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.log.LogReport
import cn.evdelin.service.manager.VCallManager
import com.evdelin.common.App
import com.evdelin.common.bean.LoginForceCheckTokenEvent
import org.greenrobot.eventbus.EventBus

open class LoginModel : BaseScopeViewModel() {

    companion object {
        const val TAG = "LoginModel"
    }

    /**
     * Checks the fields in the order sipIP, sipPort, sipPassword, sipId and returns the message
     * for the first empty one, or null when all four are set; for example, if both sipPort and
     * sipId are empty, only the sipPort message comes back.
     */
    private fun checkData(loginBean: LoginBean): String? {
        val sipIP = loginBean.sipIP
        val sipPort = loginBean.sipPort
        val sipPassword = loginBean.sipPassword
        val sipId = loginBean.sipId

        if (TextUtils.isEmpty(sipIP)) {
            return "返回数据sipIP为空"
        }
        if (TextUtils.isEmpty(sipPort)) {
            return "返回数据sipPort为空"
        }
        if (TextUtils.isEmpty(sipPassword)) {
            return "返回数据sipPassword 为空"
        }
        if (TextUtils.isEmpty(sipId)) {
            return "返回数据sipId为空"
        }

        return null
    }

    /**
     * Success messages go to the VCallManager log under this class's TAG.
     */
    private fun postSuccess(msg: String) {
        VCallManager.INSTANCE.writeLog(TAG, msg)
    }

    fun login(
        newBiz: Boolean,
        accessId: String?,
        area: String?,
        password: String?,
        phone: String?,
        verifyCode: String?,
        success: () -> Unit,
        fail: (code: String?, msg: String?) -> Unit
    ) {
        var request = LoginRequest()
        request.username = accessId
        request.area = area
        request.phone = phone
        request.verifyCode = verifyCode
        // The password is Base64-encoded from its UTF-8 bytes, which is an encoding, not
        // encryption; a null password leaves the request field unset.
        val encoder: CharacterEncoder = BASE64Encoder()
        if (password != null) {
            request.password = encoder.encode(password.toByteArray())
        }

        if (TextUtils.equals(accessId, "13900000000")) {
            request.serialNumber = "F59FF3DBFE02375A0F666A34B545B2B2A45B2CCD"
        } else {
            request.serialNumber = AppUtils.getDeviceId()
        }

        Log.w(TAG, "request.serialNumber=" + request.serialNumber)

        // bizType is 1 for the new business flow and 2 otherwise; osType and appType are sent with
        // fixed values.
        val type: Int
        if (newBiz) {
            type = 1
        } else {
            type = 2
        }

        request.bizType = type
        request.osType = 2
        request.appType = 1
        doHttp({
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).login(request)
        },
            success = {
                val loginBean = it.data
                if (loginBean != null) {
                    // The reply is checked before anything is stored, so a reply with a missing
                    // SIP field fails without saving a session; fail gets a null code in that
                    // case.
                    val errMsg = checkData(loginBean)
                    if (errMsg != null) {
                        postStickyLog(request, "login fail " + errMsg)
                        fail(null, errMsg)
                        return@doHttp
                    }

                    // The session is saved first, then the events are posted as sticky, so
                    // subscribers that register later still receive the most recent ones.
                    SipUtils.loginSuccess(loginBean)
                    EventBus.getDefault().postSticky(RefreshOriginationEvent())
                    val tokenEvent = LoginForceCheckTokenEvent()
                    EventBus.getDefault().postSticky(tokenEvent)

                    postSuccess(
                        "login success 安卓登陆成功账号=${accessId ?: phone},phone=${SipUtils.fetchPhoneNum(
                        )}}"
                    )

                    // The password and area are saved only when they are not empty, so a phone and
                    // verify-code login with no password keeps any values saved earlier.
                    if (!TextUtils.isEmpty(password)) {
                        SipUtils.savePWD(password!!)
                    }
                    if (!TextUtils.isEmpty(area)) {
                        SipUtils.saveUserArea(area!!)
                    }
                    success()
                } else {
                    // When data is null, the server's code is passed on with a fixed message
                    // instead of the server's.
                    postStickyLog(request, "login fail 返回数据data == null")
                    fail(it.code, "返回data为空")
                }
            },
            fail = { code, error ->
                postStickyLog(request, "login fail code=$code,msg=$error")
                fail(code, error)
            },
            tokenError = { error ->
                postStickyLog(request, "login fail code=403,msg=$error")
                fail("403", error)
            })
    }

    private fun postStickyLog(request: LoginRequest, log: String) {
    }


    /**
     * Sends the three credentials, as given, in one AuthRequest; the reply body is ignored and the
     * error code is dropped, so callers get only success or a message.
     */
    fun authLogin(
        agentNumber: String,
        password: String,
        shortName: String,
        success: () -> Unit,
        fail: (msg: String?) -> Unit
    ) {
        doHttp({
            val request = AuthRequest(agentNumber, password, shortName)
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).authLogin(request)
        },
            success = {
                success()
            },
            fail = { code, error ->
                fail(error)
            },
            tokenError = { error ->
                fail(error)
            })
    }

    /**
     * Uses the phone number and SIP id saved by the last successful login, together with the
     * device id.
     */
    fun uploadLog() {
        LogReport.INSTANCE.uploadInner(
            App.app,
            AppUtils.getDeviceId(),
            SipUtils.fetchPhoneNum(),
            SipUtils.fetchSipId(),
            true
        )
    }
}
