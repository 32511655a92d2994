package cn.evdelin.service.manager

/**
 * A interface that use to manage call functions.
 */
interface IVCallManager {

    /**
     * init the manager.
     */
    fun init()

    /**
     * init the manager with param.
     */
    fun init(uploadLogUrl: String?)

    /**
     * init the manager with the log upload address and the user agent.
     */
    fun init(uploadLogUrl: String?, userAgent: String?)

    /**
     * release all resource.
     */
    fun release()

    /**
     * add call listener to manager.
     */
    fun addPhoneListener(listener: IVCallCallListener)

    /**
     * remove call listener.
     */
    fun removePhoneListener(listener: IVCallCallListener)

    /**
     * get NetQuality value.
     * @return the number of netQuality.
     */
    val netQuality: Long

    /**
     * call a phone.
     * @param userNumber the number that need to call.
     * @param occId business id.
     */
    fun makeCall(userNumber: String, occId: String?)

    /**
     * call a phone.
     * @param userNumber the number that need to call.
     * @param occId business id.
     * @param xContactId sent in the INVITE's X-Contact-Id header.
     */
    fun makeCall(userNumber: String, occId: String?, xContactId: String?)

    /**
     * hang up current call.
     */
    fun hangUp()

    /**
     * send DTMF digit to current call.
     */
    fun sendDTMF(digit: String)

    /**
     * hold current call.
     */
    fun hold()

    /**
     * get out of hold status.
     */
    fun unHold()

    /**
     * only accept current call.
     */
    fun acceptCall()

    /**
     * only reject current call.
     */
    fun declineCall()

    /**
     * mute current call.
     */
    fun mute()

    /**
     * unmute current call.
     */
    fun unMute()

    /**
     * register phone in account.
     * @param account user number.
     * @param pwd password of user number.
     * @param server ip.
     * @param port port of the server.
     */
    fun register(account: String, pwd: String, server: String, port: Int)

    /**
     * register phone in account.
     * @param phone phone number of the user.
     * @param account user number.
     * @param pwd password of user number.
     * @param server ip.
     * @param port port of the server.
     */
    fun register(phone: String, account: String, pwd: String, server: String, port: Int)

    /**
     * register phone in account.
     * @param account user number.
     * @param pwd password of user number.
     * @param server ip.
     * @param port port of the server.
     * @param regTimeOut timeout seconds of registration.
     * @param regFirstRetryInterval seconds before the first retry.
     * @param regRetryInterval seconds between retries.
     */
    fun register(
        account: String,
        pwd: String,
        server: String,
        port: Int,
        regTimeOut: Int,
        regFirstRetryInterval: Int,
        regRetryInterval: Int
    )

    /**
     * log out.
     */
    fun unRegister()

    /**
     * write log for phone.
     * @param tag the tag for log filter.
     * @param content in log.
     */
    fun writeLog(tag: String, content: String?)

    /**
     * upload log for VCallCenter.Before do this,make sure you have register or not.
     * @param content any string that want to upload.
     */
    fun uploadLog(content: String?)

    /**
     * set speaker is on or not.
     */
    fun setSpeakModel(open: Boolean)

    /**
     * set the codecs to offer, in order.
     * @param codeC codec names separated by commas, e.g. "G711,OPUS".
     */
    fun codeCInfo(codeC: String?)

    /**
     * force to set natType.
     */
    fun natInfo(tcp: Boolean, openIce: Boolean, openStun: Boolean, stunIp: String?)

    /**
     * the sdk version.
     */
    fun getVersion(): String
}
