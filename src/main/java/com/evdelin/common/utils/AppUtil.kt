/*
 * Groups stateless helpers that read resources, system services and package data through the
 * global App.app context, alongside pure formatting and validation functions. Several helpers
 * catch exceptions, print them and return a fallback such as 0, "" or "unknown", so callers get a
 * value rather than an error; toWeb and toWebS do not catch. The screen helpers read the current
 * display metrics on every call. isFullScreen and its private helpers use a RecyclerView layout
 * manager and a BaseQuickAdapter to decide whether the list's items are not all fully visible.
 */
package com.evdelin.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.ClipboardManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evdelin.common.App
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * The decimal string includes a minus sign, so this is true for any 19-digit value and for
 * negative values of 18 digits; 123456789012345678 (18 digits) gives false.
 */
fun checkIdBand(id: Long): Boolean = id.toString().length > 18

@SuppressLint("UseCompatLoadingForDrawables")
fun fetchRes(@DrawableRes id: Int): Drawable? = App.app.resources.getDrawable(id, App.app.theme)

/**
 * Uses the theme-less Resources.getColor, while getAppColor below goes through ContextCompat.
 */
fun fetchColor(@ColorRes id: Int): Int = App.app.resources.getColor(id)

/**
 * Reads the IMEI of both SIM slots via reflection and returns the smaller one.
 */
@SuppressLint("MissingPermission")
@Suppress("DEPRECATION")
private fun getIMEI(): String {
    val telephonyManager: TelephonyManager =
        App.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return try {
        val method = telephonyManager.javaClass.getMethod("getImei", Int::class.java)
        val imei0 = method.invoke(telephonyManager, 0) as String
        val imei1 = method.invoke(telephonyManager, 1) as String
        if (TextUtils.isEmpty(imei1))
            imei0
        else if (!TextUtils.isEmpty(imei0)) 
            (if (imei0.compareTo(imei1) > 0) imei1 else imei0)
        else ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Hides the keyboard for whichever view has focus in the activity; any exception from the service
 * call is printed and swallowed.
 */
fun closeKey(activity: Activity) {
    try {
        val imm = App.app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken,
            0
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * A null EditText is a no-op, and the hide call runs only while the input method service reports
 * it is active.
 */
fun closeKeyboard(editText: EditText?) {
    if (editText == null) {
        return
    }
    val imm = App.app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if (imm.isActive) {
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}

fun deviceHeight(): Int = App.app.resources.displayMetrics.heightPixels
fun deviceWidth(): Int = App.app.resources.displayMetrics.widthPixels

/**
 * dp convert to int
 */
fun dp2px(dpValue: Float): Int {
    val scale: Float = App.app.resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at density
    // 2.75 gives 27.5 + 0.5 = 28.
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * px convert to int
 */
fun px2dp(pxValue: Float): Int {
    val scale: Float = App.app.resources.displayMetrics.density
    // Same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10.
    return (pxValue / scale + 0.5f).toInt()
}

fun fetchCopy(): String? {
    // Returns null when the service or its clipboard text is absent.
    val cm = App.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    return cm?.text?.toString()
}

fun getRatioSize(
    size: Float, refSize: Float,
    customrefSize: Boolean = false
): Float {
    // The bases 1080 and 1280 become baseRef and baseHeight, and customrefSize turns on the cap at
    // 2.
    return getRatioSizeReal(size, refSize, 1080.0f, 1280.0f, customrefSize)
}

fun getRatioSize2(size: Float, refSize: Float): Float {
    // Same computation against 480 and 640, with the cap always off.
    return getRatioSizeReal(size, refSize, 480.0f, 640.0f, false)
}

/**
 * Scale factor of the given size against a base width or height,
 * optionally capped at 2; never below or equal to 0.
 */
private fun getRatioSizeReal(
    size: Float, refSize: Float, baseRef: Float, baseHeight: Float,
    customrefSize: Boolean
): Float {
    var ratio = 1.0f
    // The larger argument picks the base: size 2160 with refSize 1080 gives 2160 / 1080 = 2.0,
    // size 1440 with refSize 2560 gives 2560 / 1280 = 2.0, and a value not above its base leaves
    // 1.
    if (size > refSize) {
        if (size > baseRef) {
            ratio = size / baseRef
        }
    } else if (size < refSize) {
        if (refSize > baseHeight) {
            ratio = refSize / baseHeight
        }
    } else {
        if (size > baseRef) {
            ratio = size / baseRef
        }
    }

    // With the cap on, size 3240 against refSize 1080 would give 3.0 but returns 2.0.
    if (customrefSize && ratio > 2) {
        ratio = 2.0f
    }


    return if (ratio > 0) {
        ratio
    } else 1.0f
}

fun getVersionCode(context: Context): Int {
    val packageManager = context.packageManager
    try {
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        // On API 28 and above, longVersionCode is narrowed to Int, keeping its low 32 bits; 0 is
        // returned when the package is not found.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toInt()
        } else packageInfo.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return 0
}

/**
 * Opens the app's page in the Play Store.
 */
fun launchAppDetail(context: Context, appPkg: String) {
    try {
        val uri = Uri.parse("market://details?id=$appPkg")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // setPackage limits the intent to the Play Store app; if that app is absent or cannot
        // handle the URI, the exception is swallowed and nothing opens.
        intent.setPackage("com.android.vending")
        // NEW_TASK lets a non-activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } catch (e: Exception) {
    }
}

fun getStrings(@StringRes stringId: Int): String {
    return App.app.resources.getString(stringId)
}

@JvmName("getStringsOf")
fun @receiver:StringRes Int.getStrings(): String = getStrings(this)

fun getDrawable(@DrawableRes drawable: Int): Drawable? {
    return App.app.getDrawable(drawable)
}

fun getDimens(@DimenRes id: Int): Int {
    return App.app.resources.getDimensionPixelSize(id)
}

/**
 * Reads a meta-data value from the application manifest.
 */
fun getMetaValue(context: Context?, key: String): String {
    // "unknown" is returned for a null context, a missing meta-data bundle or any lookup error.
    var metaValue = "unknown"
    if (context == null) {
        return metaValue
    }
    try {
        val packageManager = context.packageManager
        if (packageManager != null) {
            val applicationInfo =
                packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA
                )
            val metaBundle = applicationInfo.metaData
            if (null != metaBundle) {
                // A key absent from the bundle yields null, and Kotlin's toString on null gives
                // the string "null", not "unknown".
                metaValue = metaBundle[key].toString()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return metaValue
}

fun toWeb(url: String) {
    if (!TextUtils.isEmpty(url)) {
        val intent = Intent()
        intent.apply {
            action = Intent.ACTION_VIEW
            // The activity is started from the application context, hence NEW_TASK; no exception
            // is caught, so a URL that no app can open throws to the caller.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse(url)
        }
        App.app.startActivity(intent)
    }
}

/**
 * Renamed for the same JVM signature clash as getStringsOf.
 */
@JvmName("toWebOf")
fun String.toWeb() = toWeb(this)

/**
 * Same as toWeb but accepts null, which TextUtils.isEmpty treats as empty, so nothing is started.
 */
fun toWebS(url: String?) {
    if (!TextUtils.isEmpty(url)) {
        val intent = Intent()
        intent.apply {
            action = Intent.ACTION_VIEW
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse(url)
        }
        App.app.startActivity(intent)
    }
}

fun checkTokenContent(cardCode: Int): Boolean {
    return cardCode == 401
}

/**
 * Days since the given timestamp, at least 1.
 */
fun joinAppDay(time: Long): Long {
    // Elapsed whole seconds; a timestamp in the future gives a non-positive value and the result
    // 1.
    val seconds: Long = (System.currentTimeMillis() - time) / 1000
    return if (seconds <= 0) 1 else {
        // Whole days by truncation: 36 hours elapsed gives 129600 / 86400 = 1, and anything under
        // one day is raised to 1.
        val days: Long = seconds / (24 * 60 * 60)
        if (days > 0) days
        else 1
    }
}

fun getAppColor(colorRes: Int): Int = ContextCompat.getColor(App.app, colorRes)

fun getIntArray(@ArrayRes arrayId: Int): IntArray = App.app.resources.getIntArray(arrayId)
fun getStringArray(@ArrayRes arrayId: Int): Array<String> = App.app.resources.getStringArray(arrayId)

private val mateChannelKey = "CHANNEL"

/**
 * Shares getMetaValue's fallbacks, so callers may see "unknown" or "null" instead of a channel
 * value.
 */
fun getChannelValue(): String = getMetaValue(App.app, mateChannelKey)

private fun formatTime2(stamp: Long): String {
    val date = Date(stamp)
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return simpleDateFormat.format(date)
}

private fun formatTime3(stamp: Long): String {
    val date = Date(stamp)
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.getDefault())
    return simpleDateFormat.format(date)
}

/**
 * Abbreviates values of 10000 and above with a "w" suffix.
 */
fun numConvert(num: Int): String {
    // One decimal place: 12345 becomes 1.2345 and is formatted as "1.2w", while 9999 stays "9999".
    return if (num >= 10000) {
        DecimalFormat("0.0")
            .format(num * 1.0f / 10000) + "w"
    } else num.toString()
}

fun isValidName(str: String): Boolean {
    return try {
        // Every character outside ASCII letters, digits and the given Unicode range is stripped;
        // the name is valid only when nothing was stripped, so an empty string passes and a name
        // with spaces fails.
        val pcs = Pattern.compile("[^a-zA-Z0-9\u4e00-\u9fa5]")
        var mc = pcs.matcher(str)
        str == mc.replaceAll("").trim()
    } catch (e: Exception) {
        true
    }
}

fun getVersionName(context: Context): String {
    var n = ""
    try {
        n = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return n
}

fun isPhone(phone: String): Boolean {
    if (phone.length != 11) {
        return false
    } else {
        // The length check runs first; the pattern then requires a leading 1, a second digit from
        // 3 to 9 and nine more digits.
        val p = Pattern.compile("^1[3456789]\\d{9}$")
        val m = p.matcher(phone)
        return m.matches()
    }
}

/**
 * Renamed for the same JVM signature clash as getStringsOf.
 */
@JvmName("isPhoneOf")
fun String.isPhone(): Boolean = isPhone(this)

/**
 * Screen height minus the status bar.
 *
 * @return the height of decor view
 */
fun getDecorViewHeight(activity: Activity?): Int {
    try {
        // Returns 0 unless the activity is alive; otherwise it gives the display height minus the
        // system status_bar_height dimension, clamped to 0.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val windowManager =
                activity.windowManager
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            val statusBarHeight = run {
                // getIdentifier returns 0 when the resource is absent, which leaves the status bar
                // height at 0.
                val resourceId: Int = activity.resources?.getIdentifier(
                    "status_bar_height",
                    "dimen",
                    "android"
                ) ?: 0
                if (resourceId > 0) activity.resources?.getDimensionPixelSize(
                    resourceId
                ) ?: 0 else 0
            }
            return (dm.heightPixels - statusBarHeight).takeIf {
                it >= 0
            } ?: 0
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return 0
}

fun checkIsWired(): Boolean {
    // A missing audio service counts as no wired device.
    val mAudioManager = App.app.getSystemService(Context.AUDIO_SERVICE) as AudioManager? ?: return false
    if (Build.VERSION.SDK_INT >= 23) {
        // Looks for a wired or USB audio output device
        val devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        var wiredHeadsetExists = false
        for (i in devices.indices) {
            if (devices[i].type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || devices[i].type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || devices[i].type == AudioDeviceInfo.TYPE_USB_DEVICE
                || devices[i].type == AudioDeviceInfo.TYPE_USB_ACCESSORY
                || devices[i].type == AudioDeviceInfo.TYPE_USB_HEADSET
            ) {
                wiredHeadsetExists = true
                break
            }
        }
        return wiredHeadsetExists
    } else {
        @Suppress("DEPRECATION") return mAudioManager.isWiredHeadsetOn
    }
}

/**
 * Largest value in the array, or -1 if it is null or empty.
 */
private fun getTheBiggestNumber(array: IntArray?): Int {
    // Starting at -1 means an array whose values are all -1, such as RecyclerView.NO_POSITION
    // entries, also yields -1.
    var maxs = -1
    if (array != null) {
        if (array.isNotEmpty()) {
            for (value in array) {
                if (value > maxs) {
                    maxs = value
                }
            }
        }
    }
    return maxs
}

fun isFullScreen(
    manager: RecyclerView.LayoutManager?,
    adapter: BaseQuickAdapter<*, *>?
): Boolean {
    // Returns true for a null manager or adapter and for any manager that is neither staggered nor
    // linear.
    if ((manager != null) && (adapter != null)) {
        if (manager is StaggeredGridLayoutManager) {
            // One slot per span receives its last fully visible position; with two spans reporting
            // [7, 9] the count is 10, and an adapter of 10 items gives false.
            val lastPositions = IntArray(manager.spanCount)
            manager.findLastCompletelyVisibleItemPositions(lastPositions)
            val count = 1 + getTheBiggestNumber(lastPositions)
            return count != adapter.itemCount
        } else if (manager is LinearLayoutManager) {
            return isLinearFullScreen(manager, adapter)
        }
    }
    return true
}

private fun isLinearFullScreen(
    manager: LinearLayoutManager,
    adapter: BaseQuickAdapter<*, *>
): Boolean {
    // False only when the first and last items are both fully visible: with 5 items, positions 0
    // and 4 give false; if nothing is fully visible, -1 + 1 = 0 differs from a non-zero count and
    // gives true.
    return ((manager.findLastCompletelyVisibleItemPosition() + 1)
            != adapter.itemCount) ||
            (manager.findFirstCompletelyVisibleItemPosition() != 0)
}

/**
 * Finishes a launcher activity that was started on top of an existing task.
 */
fun ignoreHomeLauncher(activity: Activity): Boolean {
    try {
        // Only a non-root activity is considered; it is finished and true returned only when its
        // intent has the LAUNCHER category and the MAIN action.
        if (!activity.isTaskRoot) {
            val intent = activity.intent
            val action = intent.action
            if (!intent.hasCategory(Intent.CATEGORY_LAUNCHER)) return false
            if ((Intent.ACTION_MAIN == action)) {
                activity.finish()
                return true
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false
}


fun secondsToFormat(second: Int): String {
    // Hours appear only when non-zero: 3725 gives h 1, m 2, s 5 and "01:02:05", while 125 gives
    // "02:05".
    val s = second % 60
    var m = second / 60
    var h = 0
    if (m >= 60) {
        h = m / 60
        m %= 60
    }
    val sIsZero = s < 10
    val mIsZero = m < 10
    val hIsZero = h < 10
    val secondsIndo = if (sIsZero) "0$s" else "$s"
    val minutesIndo = if (mIsZero) "0$m" else "$m"
    val hourIndo = if (hIsZero) "0$h" else "$h"
    return if (h != 0) "$hourIndo:$minutesIndo:$secondsIndo" else minutesIndo + ":" + secondsIndo
}

fun isLocationEnabled(context: Context): Boolean {
    var isEnabled = false
    val s = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.LOCATION_PROVIDERS_ALLOWED
    )
    // Any non-empty value of the allowed-providers setting counts as enabled; a null or empty
    // value means disabled.
    if (!TextUtils.isEmpty(s)) isEnabled = true
    return isEnabled
}
