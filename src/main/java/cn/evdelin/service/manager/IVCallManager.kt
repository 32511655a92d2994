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
    fun init(localNetworkCidrs: String?)

    /**
     * init the manager with stun server.
     */
    fun init(stunIp: String?, localNetworkCidrs: String?)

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
     * @param nickName nick name.
     */
    fun makeCall(userNumber: String, nickName: String?)

    /**
     * call a phone.
     * @param userNumber the number that need to call.
     * @param nickName nick name.
     * @param content anything you can read by B-parts from callBundle.
     */
    fun makeCall(userNumber: String, nickName: String?, content: String?)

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
     * @param server ip and port.
     * @param expire timeout seconds of registration.
     */
    fun register(account: String, pwd: String, server: String, expire: Int)

    /**
     * register phone in account.
     * @param account user number.
     * @param pwd password of user number.
     * @param server ip and port
     * @param transType [mobile -> udp, other -> tcp]
     * @param expire timeout seconds of registration.
     */
    fun register(account: String, pwd: String, server: String, transType: String, expire: Int)

    /**
     * register phone in account.
     * @param account user number.
     * @param pwd password of user number.
     * @param server ip and port.
     * @param expire timeout seconds of registration.
     * @param isKeepAlive [ 1-keep alive 0-short connection ].
     * @param keepAliveInterval the interval of send keepalive.
     * @param natType you can look the table below or see sip-specialized documents for more detail information.
     *          /-------+---------------------------+---------------------------\
     *          | value | meaning                   |description                |
     *          |-------+---------------------------+---------------------------|
     *          | 0     | VCALL_NAT_TYPE_UNKNOWN    | -                         |
     *          | 1     | VCALL_NAT_TYPE_ERR_UNKNOWN|Unknown                    |
     *          | 2     | VCALL_NAT_TYPE_OPEN       |Open                       |
     *          | 3     | VCALL_NAT_TYPE_BLOCKED    |Blocked                    |
     *          | 4     | VCALL_NAT_TYPE_SYMMETRIC  |Symmetric NAT              |
     *          | 5     | VCALL_NAT_TYPE_FULL_CONE  |Full-cone                  |
     *          | 6     | VCALL_NAT_TYPE_SYMMETRIC_UDP|Symmetric UDP              |
     *          | 7     | VCALL_NAT_TYPE_RESTRICTED |Restricted                 |
     *          | 8     | VCALL_NAT_TYPE_PORT_RESTRICTED|Port restricted            |
     */
    fun register(
        account: String,
        pwd: String,
        server: String,
        expire: Int,
        isKeepAlive: Int,
        keepAliveInterval: Int,
        natType: Int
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
     * set some info in the header of sip msg.
     * @param key the key of extra info.
     */
    fun codeCInfo(key: String?)

    /**
     * force to set natType.
     */
    fun natInfo(openStun: Boolean, keepAlive: Boolean, changeAudioPort: Boolean, stunIp: String?)

    /**
     * the sdk version.
     */
    fun getVersion(): String
}
