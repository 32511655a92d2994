package cn.evdelin.service.manager

object SipC {
    private const val VERSION_SIP = "2.12"
    private const val VERSION_CODE = "1.2.1"
    val LOG_MAX_LENGTH = 850

    fun sdkVersion(): String {
        return VERSION_CODE + "@" + VERSION_SIP
    }
}
