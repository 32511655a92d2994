/*
 * Builds the request for changing a password and the request for a forgot-password verification
 * code, then passes each to the inherited doHttp. Each request gets fixed bizType, osType and
 * appType values before it is sent. doHttp receives a lambda that makes the HomeApi call, plus
 * callbacks for success, failure and token error. On failure, each path logs the request with the
 * error code and message, then forwards them to the caller. modify reports success with no data,
 * while sendCode4Forget passes the response's data string on.
 */
package cn.evdelin.main.me

import Decoder.BASE64Encoder
import cn.evdelin.main.bean.ProfileRequest
import cn.evdelin.main.bean.SendCodeRequest
import cn.evdelin.main.login.SendCodeModel
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils

class ModifyPwdModel : SendCodeModel() {

    companion object {
        const val TAG = "ModifyPwdModel"
    }

    /**
     * The phone, area code and verification code are copied into the request unchanged; only the
     * password is encoded.
     */
    fun modify(
        phone: String,
        area: String,
        password: String,
        verifyCode: String,
        success: () -> Unit,
        fail: (code: String?, msg: String?) -> Unit,
        tokeError: (tip: String?) -> Unit
    ) {
        ProfileRequest().apply {
            this.phone = phone
            // The password is sent Base64-encoded
            this.password = BASE64Encoder().encode(password.toByteArray())
            this.area = area
            this.verifyCode = verifyCode
        }.let {
            // bizType here is 1, unlike the 4 sent by sendCode4Forget; osType and appType are the
            // same in both requests.
            it.bizType = 1
            it.osType = 2
            it.appType = 1
            // exc is handed over without being called, so doHttp decides when the Retrofit call
            // runs; the lambda captures the finished request as it.
            doHttp(
                exc = {
                    RetrofitUtils.getInstance().getApi(HomeApi::class.java)
                        .profile(it)
                },
                success = { v ->
                    success()
                },
                fail = { code, msg ->
                    postStickyLogModify(
                        it,
                        context = "modify fail code=$code,msg=$msg"
                    )
                    fail(code, msg)
                },
                tokenError = { tip ->
                    tokeError(tip)
                }
            )
        }
    }

    /**
     * phone and area may be null and are placed into the request as given; success receives the
     * response's data field.
     */
    fun sendCode4Forget(
        phone: String?,
        area: String?,
        success: (String?) -> Unit,
        fail: (code: String?, msg: String?) -> Unit,
        tokeError: (tip: String?) -> Unit
    ) {
        SendCodeRequest().apply {
            this.phone = phone
            this.area = area
        }.let {
            it.bizType = 4
            it.osType = 2
            it.appType = 1
            doHttp(
                exc = {
                    RetrofitUtils.getInstance().getApi(HomeApi::class.java).sendCode(it)
                },
                success = { v ->
                    success(v.data)
                },
                fail = { code, msg ->
                    postStickyLogSendCode(it, "sendCode4Forget fail code=$code,msg=$msg")
                    fail(code, msg)
                },
                tokenError = { tip ->
                    tokeError(tip)
                }
            )
        }
    }

    private fun postStickyLogModify(request: ProfileRequest?, context: String?) {
    }

    private fun postStickyLogSendCode(request: SendCodeRequest?, context: String?) {
    }
}
