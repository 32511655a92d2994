package cn.evdelin.service.manager

/**
 * A interface that use to control sip.
 */
interface IVCallPhone {

    /**
     * init the sip phone
     */
    fun init(logUrl: String?, thirdUa: String?)

    /**
     * release the sip phone
     */
    fun release()

    /**
     * write log for sip.
     */
    fun writeLog(message: String, isError: Boolean)

    /**
     * upload log data to VCallCenter
     */
    fun uploadLog(path: String?)

    /**
     * stop current sip.
     */
    fun stop()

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
     * @param phone phone number of the user, may be null.
     * @param account user number.
     * @param password password of user number.
     * @param domain ip
     * @param port port of the server.
     * @param regExpirationTimeout timeout seconds of registration.
     */
    fun register(
        phone: String?,
        account: String,
        password: String,
        domain: String,
        port: Int,
        regExpirationTimeout: Int,
        regFirstRetryInterval: Int,
        regRetryInterval: Int
    )

    /**
     * cancel register sip.
     */
    fun unregister()

    /**
     * set call hold.
     * @param accountID the account's id URI.
     * @param callID the call id in sip.
     * @param hold true to hold, false to resume.
     */
    fun setCallHold(accountID: String, callID: Int, hold: Boolean)

    /**
     * a switch to change speaker status.
     */
    fun setSpeaker(isSpeaker: Boolean)

    /**
     * sdk version.
     */
    fun getVersion(): String

    /**
     * set the codecs to offer, in order.
     */
    fun codeCInfo(codeC: String?)

    /**
     * you can use this interface to influence STUN work.
     */
    fun natInfo(tcp: Boolean, iceState: Boolean, stunState: Boolean, stunIp: String?)
}
