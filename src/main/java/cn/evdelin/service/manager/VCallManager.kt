/*
 * VCallManager is a single shared facade that forwards every telephony request to one lazily
 * created VCallPhone. Most actions that touch the call (register, reconnect, makeCall, hangUp,
 * mute, hold, unRegister, sendDTMF) first check network connectivity and silently return when
 * there is none. init configures the phone and hooks it into the broadcast receiver, which app
 * listeners share. release detaches the phone and unregisters the receiver, and a later init can
 * attach them again because both lazy instances survive.
 */
package cn.evdelin.service.manager

import android.text.TextUtils
import android.util.Log

import cn.evdelin.service.BroadcastEventReceiver
import cn.evdelin.service.Logger
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.service.log.util.NetUtil

import kotlin.LazyThreadSafetyMode

class VCallManager private constructor() : IVCallManager {

    /**
     * Lazily created, and registered on first access, which is normally the call to init. After
     * release() unregisters it, this same instance is kept and the next init registers it again.
     */
    private val mBroadcastEventReceiver by lazy {
        BroadcastEventReceiver().apply { register() }
    }

    /**
     * Created on first use and never replaced, so the instance stopped by release() is the one the
     * next init() configures again.
     */
    private val mVCallPhone by lazy {
        VCallPhone()
    }

    companion object {
        private const val TAG = "VCallManager"
        /**
         * SYNCHRONIZED makes concurrent first accesses build one VCallManager, the only instance
         * the private constructor allows.
         */
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VCallManager()
        }
    }

    override fun init() {
        // The overloads chain down to init(uploadLogUrl, userAgent) with null for each omitted
        // argument.
        init(null)
    }

    override fun init(uploadLogUrl: String?) {
        init(uploadLogUrl = uploadLogUrl, userAgent = null)
    }

    override fun init(uploadLogUrl: String?, userAgent: String?) {
        // Null or empty userAgent passes; a 51-character value throws before the phone or receiver
        // is touched, while exactly 50 is accepted.
        if (!TextUtils.isEmpty(userAgent) && userAgent!!.length > 50) {
            throw IllegalStateException("init方法传入userAgent长度最大为50字符!")
        }
        // The phone is initialised before the log line below, because writeLog routes through
        // mVCallPhone.
        mVCallPhone.init(uploadLogUrl, userAgent)
        writeLog(TAG, "init()_上传log的地址uploadLogUrl=" + uploadLogUrl + ",userAgent"+userAgent)
        // init registers the receiver (again after a release) and adds mVCallPhone to it (once,
        // however often init runs), so the phone receives the same broadcast events as the app
        // listeners.
        mBroadcastEventReceiver.register()
        mBroadcastEventReceiver.addListener(mVCallPhone)
    }

    override fun uploadLog(uploadLogUrl: String?) {
       mVCallPhone.uploadLog(uploadLogUrl)
    }

    /**
     * 注册电话
     * @param userName
     * @param password
     * @param serverUrl
     * @param port
     */
    override fun register(userName: String, password: String, serverUrl: String, port: Int) {
        // Supplies the defaults 120, 0 and 5 for the retry settings and delegates to the
        // seven-argument overload, which passes a null phone.
        register(
            userName = userName,
            password = password,
            serverUrl = serverUrl,
            port = port,
            regTimeOut = 120,
            regFirstRetryInterval = 0,
            regRetryInterval = 5
        )
    }

    /**
     * 注册电话
     * @param userName
     * @param password
     * @param serverUrl
     * @param port
     * @param regTimeOut
     * @param regFirstRetryInterval
     * @param regRetryInterval
     */


    override fun register(
        userName: String,
        password: String,
        serverUrl: String,
        port: Int,
        regTimeOut: Int, regFirstRetryInterval: Int, regRetryInterval: Int
    ) {
        Logger.debug(
            TAG, "registerPhone()," +
                    "userName = $userName, password = ***, " +
                    "serverUrl = $serverUrl, port = $port, " +
                    "regTimeOut = $regTimeOut, regFirstRetryInterval = $regFirstRetryInterval, " +
                    "regRetryInterval = $regRetryInterval"
        )
        // Without a connection the request is dropped after a debug log: no exception and no
        // listener callback, so callers cannot tell it from a started registration.
        if (!NetUtil.isConnected(SipContext.context)) {
            Logger.debug(TAG, "registerPhone() 没有网络连接")
            return
        }
        mVCallPhone.register(
            null,
            userName,
            password,
            serverUrl,
            port,
            regTimeOut,
            regFirstRetryInterval,
            regRetryInterval
        )
    }

    /**
     * 注册电话
     * @param phone
     * @param userName
     * @param password
     * @param serverUrl
     * @param port
     */
    override fun register(phone:String, userName: String, password: String, serverUrl: String, port: Int) {
        Logger.debug(
            TAG, "registerPhone(),userName = $userName, password = ***, serverUrl = $serverUrl, port = $port, phone = $phone"
        )
        if (!NetUtil.isConnected(SipContext.context)) {
            Logger.debug(TAG, "registerPhone() 没有网络连接")
            return
        }

        // Uses the same 120, 0, 5 defaults as the four-argument overload, but forwards the given
        // phone instead of null.
        mVCallPhone.register(phone, userName, password, serverUrl, port, 120, 0, 5)
    }

    /**
     * Not an override, so it is only reachable through the concrete class, for example via
     * INSTANCE.
     */
    fun reconnect() {
        if (!NetUtil.isConnected(SipContext.context)) {
            Logger.debug(TAG, "reconnect() 没有网络连接")
            return
        }
        Logger.debug(TAG, "reconnect:" + " ")
        mVCallPhone.reconnect()
    }

    /**
     * 去电
     *
     * @param phone 电话号码
     * @param occId 业务id
     */
    //需要传入业务ID、长度最大50个字符。
    override fun makeCall(phone: String, occId: String?) {
        // The two-argument form passes a null xContactId.
        makeCall(phone, occId, null)
    }

    //需要传入业务ID、长度最大50个字符。
    override fun makeCall(phone: String, occId: String?, xContactId: String?) {
        if (!NetUtil.isConnected(SipContext.context)) {
            Logger.debug(TAG, "makeCall() 没有网络连接")
            return
        }
        // Null or empty occId stops the call here, after the network check.
        if(TextUtils.isEmpty(occId)) {
            Logger.debug(TAG, "occId为空")
            return
        }
        if(!TextUtils.isEmpty(occId)) {
            // Length is checked against 50: a 51-character occId is logged and dropped, and a
            // 50-character one goes through.
            if (occId!!.length > 50) {
                Logger.debug(TAG, "makeCall方法传入occId长度最大为32个字符!")
                return
            }
        }
        Logger.debug(TAG, "makeCall_phone = $phone" +",occId="+occId+",xContactId=$xContactId")
        mVCallPhone.makeCall(phone, occId, xContactId)

    }


    /**
     * 接听电话
     */
    override fun acceptCall() {
        // Unlike hangUp, accepting and declining do not check connectivity first and always reach
        // the phone.
        Logger.debug(TAG, "acceptCall")
        mVCallPhone.acceptCall()
    }


    /**
     * 取消接听电话
     */
    override fun declineCall() {
        Logger.debug(TAG, "declineCall")
        mVCallPhone.declineCall()
    }

    /**
     * 取消电话
     */
    override fun hangUp() {
        if (!NetUtil.isConnected(SipContext.context)) {
            Logger.debug(TAG, "hangUp() 没有网络连接")
            return
        }
        Logger.debug(TAG, "hangUp()")
        mVCallPhone.hangUp()
    }

    /**
     * 静音本地话机
     */
    override fun mute() {
        if (!NetUtil.isConnected(SipContext.context)) {
            Logger.debug(TAG, "mute() 没有网络连接")
            return
        }
        Logger.debug(TAG, "mute")
        mVCallPhone.mute()
    }

    /**
     * 取消静音本地话机
     */
    override fun unMute() {
        if (!NetUtil.isConnected(SipContext.context)) {
            Logger.debug(TAG, "unMute() 没有网络连接")
            return
        }
        Logger.debug(TAG, "unMute")
        mVCallPhone.unMute()
    }

    /**
     * 保持当前话机的通话
     */
    override fun hold() {
        if (!NetUtil.isConnected(SipContext.context)) {
            Logger.debug(TAG, "hold() 没有网络连接")
            return
        }
        Logger.debug(TAG, "hold")
        mVCallPhone.hold()
    }

    /**
     * 取消保持
     */
    override fun unHold() {
        if (!NetUtil.isConnected(SipContext.context)) {
            Logger.debug(TAG, "unHold() 没有网络连接")
            return
        }
        Logger.debug(TAG, "unHold()")
        mVCallPhone.unHold()
    }

    /**
     * 取消电话注册
     */
    override fun unRegister() {
        if (!NetUtil.isConnected(SipContext.context)) {
            Logger.debug(TAG, "unRegister() 没有网络连接")
            return
        }
        Log.d(TAG, "unregister()")
        // Only runs with a connection; otherwise unregister is never sent.
        mVCallPhone.unregister()
    }


    /**
     * 切换扬声器模式
     * @param enable
     */
    override fun setSpeakModel(enable: Boolean) {
        Logger.debug(TAG, "setSpeakModel,enable=$enable")
        // No connectivity check; the flag is forwarded to setSpeaker unchanged.
        mVCallPhone.setSpeaker(enable)
    }

    /**
     * 注册电话监听
     *
     * @param listener 电话事件监听
     */
    override fun addPhoneListener(listener: IVCallCallListener) {
        Logger.debug(TAG, "addPhoneListener called")
        // The listener joins mVCallPhone in the receiver's listener set and gets the same
        // broadcast events; touching the receiver here also creates and registers it if this is
        // the first access.
        mBroadcastEventReceiver.addListener(listener)
    }

    /**
     * 移除电话事件监听
     *
     * @param listener 电话事件监听
     */
    override fun removePhoneListener(listener: IVCallCallListener) {
        Log.d(TAG, "removePhoneListener: called")
        // Removes only from the receiver; the phone itself keeps no reference from this class.
        mBroadcastEventReceiver.removePhoneListener(listener)
    }

    /**
     * 获取电话网络质量
     *
     * @return 网络质量
     */
    override val netQuality: Long
        get() = SharedPreferencesHelper.getInstance().fetchNetCostTime()

    /**
     * 释放资源
     */
    override fun release() {
        Log.d(TAG, "releaseSip: ")
        // Only mVCallPhone is removed here; listeners added through addPhoneListener are not
        // removed by this method. The phone is detached before the receiver is unregistered and
        // before stop() runs.
        mBroadcastEventReceiver.removePhoneListener(mVCallPhone)
        mBroadcastEventReceiver.unregister()
        // The phone is stopped but kept, and a later init() calls init on it again and re-adds it
        // to the receiver.
        mVCallPhone.stop()
    }

    /**
     * 发送拨号键
     */
    override fun sendDTMF(tapKey: String) {
        if (!NetUtil.isConnected(SipContext.context)) {
            // DTMF keys are dropped with only a debug log when offline.
            Logger.debug(TAG, "sendDTMF() 没有网络连接")
            return
        }
        Logger.debug(TAG, "sendDTMF,tapKey=$tapKey")
        mVCallPhone.sendDTMF(tapKey)
    }

    override fun writeLog(tag:String,content: String?) {
        // Joins tag and content with an underscore; null content becomes empty, so tag
        // "VCallManager" with null content yields "VCallManager_".
        val message = StringBuilder(tag).append("_").append(content?:"").toString()
        mVCallPhone.writeLog(message,false)
    }

    override fun codeCInfo(codeC: String?) {
        Logger.debug(TAG, "codeCInfo() called with: codeC = $codeC")
        // Forwarded as given, null included, with no connectivity check.
        mVCallPhone.codeCInfo(codeC)

    }
    /**
     * @param tcp
     * @param openIce
     * @param openStun
     * @param stunIp 防火墙 stun IP
     */

    override fun natInfo(tcp: Boolean, openIce: Boolean, openStun: Boolean, stunIp: String?) {
        Logger.debug(TAG,"natInfo() called with:" +
                " tcp = $tcp," +
                "openIce = $openIce," +
                " openStun = $openStun," +
                " stunIp = $stunIp")
        // The four NAT settings are passed through unchanged and without a network check.
        mVCallPhone.natInfo(tcp, openIce, openStun, stunIp)

    }

    override fun getVersion() : String {
        // Reads the version from mVCallPhone, creating it first if nothing has touched it yet.
        return mVCallPhone.getVersion()
    }

}
