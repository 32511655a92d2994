/*
 * Mutable holder of device and client details. osType starts as "android", userIce starts at -1
 * and the two enable flags at 0; sipId, netQuality, deviceToken, userConnectType and userCodec
 * start empty, and the remaining strings stay null until assigned.
 */
package cn.evdelin.main.bean

class HeaderBean {
    var osType = "android"
    var appVersion: String? = null
    var systemVersion: String? = null
    var sdkVersion: String? = null
    var imei: String? = null
    var noticeEnable = 0
    var floatEnable = 0
    var terminal: String? = null
    var network: String? = null
    var channel: String? = null
    var sipId = ""

    /**
     * 网络信号质量
     */
    var netQuality = ""

    var deviceToken = ""
    var userConnectType = ""

    /**
     * 网络类型
     */
    var networkType: String? = null
    var userIce = -1

    var userCodec = ""
}
