package cn.evdelin.main.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.core.app.NotificationManagerCompat
import cn.evdelin.main.bean.HeaderBean
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.service.log.util.AppUtils2
import cn.evdelin.service.log.util.NetUtil
import cn.evdelin.service.manager.SipC
import cn.evdelin.service.manager.VCallManager
import com.evdelin.common.App
import com.evdelin.common.utils.SpUtil
import com.evdelin.common.utils.closeKey
import com.evdelin.common.utils.closeKeyboard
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
        // Null when offline; network and networkType are then null, and Gson leaves null fields
        // out of the JSON.
        val network = manager.activeNetworkInfo
        val header = HeaderBean().also {
            it.appVersion = SipUtils.getVersionName(App.app)
            it.systemVersion = Build.VERSION.RELEASE
            it.sdkVersion = SipC.sdkVersion()
            it.imei = getDeviceId()
            // Booleans are sent as 1 or 0.
            it.noticeEnable = if (NotificationManagerCompat.from(App.app).areNotificationsEnabled()) 1 else 0
            it.floatEnable = if (Settings.canDrawOverlays(App.app)) 1 else 0
            it.terminal = Build.MODEL
            it.network = network?.typeName
            it.channel = getChannelValue()
            it.sipId = SipUtils.fetchSipId()
            // Sent as the number's text.
            it.netQuality = prefs.fetchNetCostTime().toString()
            it.deviceToken = SpUtil.fetchDeviceToken()
            // Empty, and userIce is -1, when the user made no choice; registerPhone then falls
            // back to the login's values.
            it.userConnectType = prefs.fetchUserTransportType()
            it.networkType = network?.subtypeName
            it.userIce = prefs.fetchUserICE()
            it.userCodec = prefs.fetchUserCodec()
        }
        return Gson().toJson(header)
    }

    fun getLocalStr(@StringRes id: Int): String = App.app.getString(id)

    fun dp2px(dpValue: Float): Int = com.evdelin.common.utils.dp2px(dpValue)

    fun deviceWidth(): Int = com.evdelin.common.utils.deviceWidth()

    /** The version of the SIP stack, as the Me tab shows it. */
    fun getSipSdkVersion(): String = VCallManager.INSTANCE.getVersion()

    /** Focuses the field and brings up the soft keyboard for it. */
    fun showSoftInputFromWindow(activity: Activity, editText: EditText) {
        // Focusability is set first, since requestFocus does nothing on a view that cannot take
        // focus.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT is a request the system may decline.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyBoard(editText: EditText?) = closeKeyboard(editText)

    fun hideSoftKeyboard(activity: Activity) = closeKey(activity)

    /** Opens this app's page in the system settings, where a denied permission can be granted. */
    fun OpenAppSetting(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        // Needed when context is not an Activity, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
