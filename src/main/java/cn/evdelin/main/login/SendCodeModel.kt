/*
 * Builds a verification-code request for either a username or a phone number and sends it through
 * the inherited doHttp, handing the response data, failures and token errors to the caller's
 * callbacks. One countdown timer lives in the model, and either start method replaces it.
 * onCleared cancels it when the model is discarded.
 */
package cn.evdelin.main.login

import android.os.CountDownTimer
import cn.evdelin.main.bean.SendCodeRequest
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils

open class SendCodeModel : LoginModel() {
    /**
     * Shared by both start methods, so at most one countdown runs at a time.
     */
    private var mTimer: CountDownTimer? = null

    override fun onCleared() {
        mTimer?.cancel()
        mTimer = null
    }

    fun sendCode(
        username: String?,
        area: String?,
        success: (String?) -> Unit,
        fail: (String?, String?) -> Unit,
        tokeError: (String?) -> Unit
    ) {
        // Only username is set here; sendCode4Phone sets phone instead, and both send to the same
        // sendCode endpoint.
        val sendCodeRequest = SendCodeRequest().also {
            it.username = username
            it.area = area
            it.bizType = 1
            it.osType = 2
            it.appType = 1
        }
        // The success callback gets only the response's data field, not the whole response.
        doHttp({ RetrofitUtils.getInstance().getApi(HomeApi::class.java).sendCode(sendCodeRequest) },
            { success(it.data) },
            { error, msg ->
                postStickyLogSendCode(
                    sendCodeRequest,
                    "sendCode fail code=$error,msg=$msg"
                )
                fail(error, msg)
            }, { tokeError(it) })
    }


    private fun postStickyLogSendCode(sendCodeRequest: SendCodeRequest, msg: String) {

    }

    private fun postStickySendCode4Phone(sendCodeRequest: SendCodeRequest, msg: String) {

    }

    fun sendCode4Phone(
        phone: String?,
        area: String?,
        success: (String?) -> Unit,
        fail: (String?, String?) -> Unit,
        tokeError: (String?) -> Unit
    ) {
        val sendCodeRequest = SendCodeRequest().also {
            it.phone = phone
            it.area = area
            it.bizType = 1
            it.osType = 2
            it.appType = 1
        }
        doHttp({ RetrofitUtils.getInstance().getApi(HomeApi::class.java).sendCode(sendCodeRequest) },
            { success(it.data) },
            { error, msg ->
                postStickySendCode4Phone(
                    sendCodeRequest,
                    "sendCode fail code=$error,msg=$msg"
                )
                fail(error, msg)
            }, { tokeError(it) })
    }


    fun startTimer(onTickCall: (Int) -> Unit, onFinishCall: () -> Unit) {
        // Cancelling first stops an earlier countdown from firing into its old callbacks alongside
        // the new one.
        mTimer?.cancel()
        mTimer = null

        // Sixty seconds in one-second steps; a tick at 59,400 ms reports 59 because the division
        // truncates.
        mTimer = object : CountDownTimer(1000 * 60.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                onTickCall((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                onFinishCall()
            }
        }
        mTimer?.start()
    }

    /**
     * timeValue is in seconds. A value of zero or less gives no countdown, and
     * CountDownTimer.start calls onFinish at once.
     */
    fun startTimerInit(timeValue: Int, onTickCall: (Int) -> Unit, onFinishCall: () -> Unit) {
        mTimer?.cancel()
        mTimer = null

        mTimer = object : CountDownTimer(1000 * timeValue.toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                onTickCall((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                onFinishCall()
            }
        }
        mTimer?.start()
    }

    companion object {
        const val TAG = "SendCodeModel"
    }
}
