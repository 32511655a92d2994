package cn.evdelin.service.manager

/**
 * A interface that use to control sip.
 */
interface IVCallPhone {

    /**
     * init the sip phone
     */
    fun init(stunIp: String?, excludeIpString: String?)

    /**
     * release the sip phone
     */
    fun release()

    /**
     * write log for sip.
     */
    fun writeLog(path: String, isDebug: Boolean)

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
     * @param nickName nick name.
     * @param msCallParam anything you can read by B-parts from callBundle.
     */
    fun makeCall(userNumber: String, nickName: String?, msCallParam: String?)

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
     * @param password password of user number.
     * @param domain ip and port
     * @param transportType [ default 0-tcp 1-udp]
     * @param timeout time out of sip-stack. unit: milliseconds
     */
    fun register(
        account: String?,
        password: String,
        domain: String,
        transportType: String,
        timeout: Int,
        isKeepAlive: Int,
        KeepAliveInterval: Int,
        natType: Int
    )

    /**
     * cancel register sip.
     */
    fun unregister()

    /**
     * set call hold.
     * @param media media ID, current value: 0.
     * @param oirOpt : 0 Both, 1 In, 2 None, 3 Out
     * @param force       default 1
     */
    fun setCallHold(media: String, oirOpt: Int, force: Boolean)

    /**
     * a switch to change speaker status.
     */
    fun setSpeaker(isSpeaker: Boolean)

    /**
     * sdk version.
     */
    fun getVersion(): String

    /**
     * send custom data to sip-server.
     */
    fun codeCInfo(content: String?)

    /**
     * you can use this interface to influence STUN work.
     */
    fun natInfo(openStun: Boolean, keepAlive: Boolean, changeAudioPort: Boolean, stunIp: String?)
}
