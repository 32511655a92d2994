package cn.evdelin.main.main

import android.text.TextUtils
import cn.evdelin.main.address.AllPhoneRecordModel
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.service.manager.VCallManager
import com.evdelin.common.App
import com.evdelin.common.utils.getChannelValue
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The main screen's requests. The token check (requestToken) is the one the record list uses,
 * inherited from AllPhoneRecordModel.
 */
class MainModel : AllPhoneRecordModel() {

    companion object {
        const val TAG = "MainModel"
    }

    /**
     * Asks the server whether a newer version is out; success gets whether it is forced, where to
     * get it and what it changes. No newer version calls neither callback.
     */
    fun checkUpdate(success: (Boolean, String, String?) -> Unit, error: () -> Unit) {
        // Both a failed request and a token error end in error().
        doHttp({
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).queryUpdate(
                HttpConstant.fetchUpdateAppUrl(), "android", SipUtils.getVersionName(App.app), getChannelValue()
            )
        }, success = {
            val data = it.data
            val url = data?.upgradeAddress
            if (data != null && !TextUtils.isEmpty(url)) {
                VCallManager.INSTANCE.writeLog(TAG, "checkUpdate,新版本=${data.newVersion},强制=${data.forceUpgrade}")
                // url is non-empty here, as just checked.
                success(data.forceUpgrade, url!!, data.remarks)
            }
        }, fail = { _, _ -> error() }, tokenError = { error() })
    }

    /** Looks up this phone's public address, which the SIP log reports (stored as phone_ip). */
    fun requestIp() {
        // Runs off the device (tests) set the system property vcall.ipUrl to an address on this machine.
        val url = System.getProperty("vcall.ipUrl", "https://ifconfig.me/ip")!!
        // The answer only updates the stored phone_ip, and a failure is only logged.
        RetrofitUtils.getInstance().getApi(HomeApi::class.java).queryIP(url).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Retrofit gives a null body for an error status, so null is stored in that case.
                // Otherwise the body text is stored trimmed.
                SipUtils.savePhoneIp(response.body()?.string()?.trim())
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                VCallManager.INSTANCE.writeLog(TAG, "requestIp,获取ip失败,e=${t.message}")
            }
        })
    }

    /**
     * Registers the SIP line with the stored login's settings; the phone, or else the agent name,
     * names it. The transport and ICE are those the settings screen shows: the user's own choice
     * when made, else the login's.
     */
    fun registerPhone() {
        // The phone number when one is stored, else the agent name.
        val name = if (!TextUtils.isEmpty(SipUtils.fetchPhoneNum())) SipUtils.fetchPhoneNum() else SipUtils.fetchAgentName()
        VCallManager.INSTANCE.writeLog(TAG, "registerPhone_注册话机,name=$name")
        val prefs = SharedPreferencesHelper.getInstance()
        // The user's transport when non-empty, else the login's. Only exactly "tcp" turns TCP on.
        val transport = prefs.fetchUserTransportType().takeUnless { TextUtils.isEmpty(it) } ?: prefs.transportType
        val userIce = prefs.fetchUserICE()
        // userIce -1 means no choice was made, so the login's iceEnable applies. 1 is on; any
        // other value is off.
        VCallManager.INSTANCE.natInfo(transport == "tcp", if (userIce == -1) prefs.iceEnable else userIce == 1,
            SipUtils.fetchOpenStun(), SipUtils.fetchStunIp())
        VCallManager.INSTANCE.register(
            name,
            SipUtils.fetchSipId(),
            SipUtils.fetchSipPassword(),
            SipUtils.fetchSipIP(),
            SipUtils.fetchSipPort(),
        )
    }
}
