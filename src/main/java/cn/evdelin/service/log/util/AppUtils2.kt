package cn.evdelin.service.log.util

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * getDeviceId never returns null: a missing ANDROID_ID comes back as an empty string.
 */
object AppUtils2 {
    /** The device's ANDROID_ID, or "" when it has none. */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
