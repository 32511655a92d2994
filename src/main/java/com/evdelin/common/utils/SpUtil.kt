/*
 * Stores and reads push-related and account values in the default MMKV instance; the consent flag
 * is also written through SharedPreferencesHelper. Each getter falls back to an empty string or
 * false when its key is absent.
 */
package com.evdelin.common.utils

import android.text.TextUtils
import cn.evdelin.service.SharedPreferencesHelper
import com.tencent.mmkv.MMKV

object SpUtil {
    const val SEND_LOG = true
    const val UMENG_SWITCH = true

    fun setUMengOk() {
        // Writes the consent flag to both stores, but fetchUMengOk reads only the MMKV copy.
        SharedPreferencesHelper.getInstance().setUmengOk(true)
        MMKV.defaultMMKV().encode("umeng_private", true)
    }

    fun saveDeviceToken(deviceToken: String?) {
        MMKV.defaultMMKV().encode("device_token", deviceToken)
    }

    fun fetchDeviceToken(): String = MMKV.defaultMMKV().decodeString("device_token", "") ?: ""

    fun setAlias(alias: String) {
        MMKV.defaultMMKV().encode("umeng_alias", alias)
    }

    fun fetchAlias(): String =
        MMKV.defaultMMKV().decodeString("umeng_alias") ?: ""


    fun fetchUMengOk(): Boolean = MMKV.defaultMMKV().decodeBool("umeng_private", false)

    fun fetchAccount(): String {
        // Prefers the stored phone number, then the agent name, and returns "unknow_account" only
        // when both are empty or absent.
        val phoneN = fetchPhoneNum()
        val agentName = fetchAgentName()
        return if (!TextUtils.isEmpty(phoneN))
            phoneN
        else if (!TextUtils.isEmpty(agentName))
            agentName
        else "unknow_account"
    }

    private fun fetchAgentName(): String =
        MMKV.defaultMMKV().decodeString("agentName", null) ?: ""


    private fun fetchPhoneNum(): String =
        MMKV.defaultMMKV().decodeString("phone", null) ?: ""
}
