package cn.evdelin.main.utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import cn.evdelin.main.bean.HeaderBean
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.service.log.util.AppUtils2
import cn.evdelin.service.log.util.NetUtil
import cn.evdelin.service.manager.SipC
import com.evdelin.common.App
import com.evdelin.common.utils.SpUtil
import com.evdelin.common.utils.getChannelValue
import com.google.gson.Gson

/**
 * Device and network facts the screens and the HTTP client ask for.
 */
object AppUtils {

    fun isConnected(): Boolean = NetUtil.isConnected(App.app)

    /** The device's id as the server binds it, the same the log upload sends. */
    fun getDeviceId(): String = AppUtils2.getDeviceId(App.app)

    /** The JSON of the `extract` header that every API request carries. */
    @Suppress("DEPRECATION")
    fun fetchHeaderGson(): String {
        val prefs = SharedPreferencesHelper.getInstance()
        val manager = App.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        val header = HeaderBean().also {
            it.appVersion = SipUtils.getVersionName(App.app)
            it.systemVersion = Build.VERSION.RELEASE
            it.sdkVersion = SipC.sdkVersion()
            it.imei = getDeviceId()
            it.noticeEnable = if (NotificationManagerCompat.from(App.app).areNotificationsEnabled()) 1 else 0
            it.floatEnable = if (Settings.canDrawOverlays(App.app)) 1 else 0
            it.terminal = Build.MODEL
            it.network = network?.typeName
            it.channel = getChannelValue()
            it.sipId = SipUtils.fetchSipId()
            it.netQuality = prefs.fetchNetCostTime().toString()
            it.deviceToken = SpUtil.fetchDeviceToken()
            it.userConnectType = prefs.fetchUserTransportType()
            it.networkType = network?.subtypeName
            it.userIce = prefs.fetchUserICE()
            it.userCodec = prefs.fetchUserCodec()
        }
        return Gson().toJson(header)
    }
}
