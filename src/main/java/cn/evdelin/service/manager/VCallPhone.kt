package cn.evdelin.service.manager

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import cn.evdelin.service.CodecPriority
import cn.evdelin.service.Logger
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.service.SipAccountData
import cn.evdelin.service.SipServiceCommand
import cn.evdelin.service.log.LogReport
import cn.evdelin.service.log.save.imp.LogWriter
import cn.evdelin.service.log.util.AppUtils2
import cn.evdelin.service.log.util.NetUtil
import cn.evdelin.service.manager.bean.LogBean
import java.io.IOException
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class VCallPhone : IVCallPhone, IVCallPhoneListener {
    
    companion object {
        private const val TAG = "VCallPhone"
    }

    private val receiver: NetStateChangeReceiver by lazy { NetStateChangeReceiver() }
    private var mWorkerThread: HandlerThread? = null
    private var mHandler: Handler? = null
    private val mCommand: SipServiceCommand by lazy { SipServiceCommand(SipContext.context) }
    private val regAccountList: ArrayList<SipAccountData> by lazy { ArrayList() }
    private var mCallStartTime = 0L
    private var mSipAccountData: SipAccountData? = null
    private var mStun = false
    private var mICE = false
    private var mTcp = false
    private var mPhone: String? = null
    private var mCurrentId = 0L
    private var mServerUrl: String? = null
    private var mPort = -1
    private var mUserName: String? = null
    private var mPassword: String? = null
    private val uploadIdList: ArrayList<Long> by lazy { ArrayList() }
    private val logBuilder: StringBuilder by lazy { StringBuilder() }
    private var mRegister = false
    private var mCallId = -1
    private var mIncomingCallId = -1
    private val mAudioManager: AudioManagers by lazy { AudioManagers(SipContext.context) }
    private val client: OkHttpClient by lazy { OkHttpClient() }
    private var mCall: Call? = null

    init {
        Logger.SingletonHolder.instance.mDelegate.setListener { message, force ->
            Log.d(TAG, "init() called with: message = $message, force = $force")
            writeLog(message, force)
        }
    }

    private fun checkLogParams(): Boolean {
        if (TextUtils.isEmpty(mUserName)
            || TextUtils.isEmpty(mPassword)
            || TextUtils.isEmpty(mServerUrl)
            || mPort < 0
        ) {
            Log.d(
                TAG, "checkLogParams,传入的参数非法"
            )
            return false
        }
        return true
    }

    @Synchronized
    private fun checkLogUpload() {
        //查询一下总的日志长度
        val list = AppLogDB.getInstance().logDao().queryAllLength()
        var allLength = 0L
        if (list != null) {
            for (i in list) {
                allLength += i
            }
        }
        if (allLength < SipC.LOG_MAX_LENGTH) {
            //不满足条件,不执行
            Log.d(
                TAG, "checkLogUpload,查询到日志总长度为" + allLength + "没有超过" + SipC.LOG_MAX_LENGTH + ",不执行上传"
            )
            return
        }
        //查询要上传的id,满足发送条件,抓取第一个id来上传日志,上传成功的话,清理数据库日志
        val idList = AppLogDB.getInstance().logDao().queryLogFirst4Id()
        if (idList == null || idList.isEmpty()) {
            Log.d(
                TAG, "onLogEvent,查询到日志为空,不执行上传操作"
            )
            return
        }
        Log.d(
            TAG, "checkLogUpload,查询到日志总长度=$allLength"
        )
        mCurrentId = idList[0].id

        uploadIdList.clear()
        logBuilder.clear()
        Log.d(TAG, "checkLogUpload: uploadIdList.clear")
        uploadLog(true)
    }

    @Synchronized
    private fun checkLogUploadTimer() {
        //查询一下总的日志长度
        val list = AppLogDB.getInstance().logDao().queryAllLength()
        var allLength = 0L
        if (list != null) {
            for (i in list) {
                allLength += i
            }
        }
        if (allLength <= 0) {
            //不满足条件,不执行
            Log.d(
                TAG, "checkLogUploadTimer,查询到日志总长度为0,不执行上传"
            )
            return
        }
        Log.d(
            TAG, "checkLogUploadTimer,查询到日志总长度为" + allLength + ",执行上传"
        )
        val idList = AppLogDB.getInstance().logDao().queryLogFirst4Id()
        if (idList == null || idList.isEmpty()) {
            Log.d(
                TAG, "checkLogUploadTimer,查询到日志为空,不执行上传操作"
            )
            return
        }
        Log.d(
            TAG, "checkLogUploadTimer,查询到日志总长度=$allLength"
        )
        mCurrentId = idList[0].id

        uploadIdList.clear()
        logBuilder.clear()
        Log.d(TAG, "checkLogUploadTimer: uploadIdList.clear")
        uploadLog(true)
    }

    private fun checkPermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val hasPermission = SipContext.context.packageManager.checkPermission(
                Manifest.permission.RECORD_AUDIO, SipContext.context.packageName
            )
            hasPermission == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    private fun fetchAccountId(tag: String): String? {
        if (TextUtils.isEmpty(mUserName)) {
            Logger.debug(
                TAG, "$tag: mUserName为空"
            )
            return null
        }
        if (TextUtils.isEmpty(mServerUrl)) {
            Logger.debug(
                TAG, "$tag:mServerUrl为空"
            )
            return null
        }
        return "sip:" + mUserName + '@' + mServerUrl
    }

    private fun fetchMeAccountId(): String {
        return "sip:" + mUserName + '@' + mServerUrl
    }

    private fun handleStunOrIce() {
        val sipAccountData = mSipAccountData
        if (sipAccountData == null) {
            Logger.debug(
                TAG, "handleStunOrIce: 还没注册,不处理"
            )
            return
        }
        if (mRegister) {
            sipAccountData.setIce(mICE)
            sipAccountData.setStun(mStun)
            sipAccountData.setTcpTransport(mTcp)
            mCommand.refreshRegistration(sipAccountData)
            Logger.debug(
                TAG, "handleStunOrIce: 已经注册成功过了,修改注册"
            )
        } else {
            val username = sipAccountData.username
            val password = sipAccountData.password
            val realm = sipAccountData.host
            register(
                mPhone,
                username,
                password,
                realm,
                sipAccountData.port.toInt(),
                sipAccountData.regExpirationTimeout,
                sipAccountData.regFirstRetryInterval,
                sipAccountData.regRetryInterval
            )
            Logger.debug(
                TAG, "handleStunOrIce: 当前是注册失败状态,重新注册"
            )
        }
    }

    private fun initUploadLog(logUrl: String?) {
        LogReport.INSTANCE.setLogUrl(logUrl)
    }

    private fun initWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = HandlerThread("log_handle")
            mWorkerThread!!.start()
            mHandler = Handler(mWorkerThread!!.looper)
        }
    }

    private fun isOpenLog(): Boolean {
        return SharedPreferencesHelper.getInstance().sendLog
    }

    private fun registerPre() {
        mTcp = SharedPreferencesHelper.getInstance().userTcp
        val iceStun = SharedPreferencesHelper.getInstance().getICEStunService()
        val stun = SharedPreferencesHelper.getInstance().stunService
        val stunIp = if (!TextUtils.isEmpty(stun)) stun else iceStun
        mICE = SharedPreferencesHelper.getInstance().iceEnable
        mStun = SharedPreferencesHelper.getInstance().stunEnable
        var startStun = false
        //开启ice
        Logger.debug(
            TAG, "registerPre1(),mICE=" + mICE +
                    ",mStun=" + mStun + ",iceStunService=" + iceStun + ",stunService=" + stun + ",stunIp=" + stunIp
        )
        if (mICE) {
            if (!TextUtils.isEmpty(stunIp)) {
                startStun = true
                SharedPreferencesHelper.getInstance().setStunEnable(true)
                mStun = true
            }
        }
        startStun = startStun || mStun
        Logger.debug(
            TAG, "registerPre2(),mICE=" + mICE +
                    ",mStun=" + mStun + ",iceStunService=" + iceStun + ",stunService=" + stun + ",stunIp=" + stunIp
        )
        if (startStun) {
            Logger.debug(
                TAG, "registerPre(),开启stun服务器,stunIp=$stunIp"
            )
            mCommand.setStunService(stunIp)
        } else {
            Logger.debug(
                TAG, "registerPre(),不开启stun服务器"
            )
        }
    }

    private fun requestIP() {
        // Runs off the device (tests) set the system property vcall.ipUrl to an address on this machine.
        val request = Request.Builder().url(System.getProperty("vcall.ipUrl", "https://ifconfig.me/ip")!!).get().build()
        try {
            mCall = client.newCall(request)
            mCall?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                }

                override fun onResponse(call: Call, response: Response) {
                    val ip = response.body?.string()
                    if (response.isSuccessful) SharedPreferencesHelper.getInstance().savePhoneIp(ip)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveDBReal(log: String) {
        initWorkerThread()
        mHandler?.post {
            Log.d(TAG, "saveDB: 插入任务")
            val bean = LogBean()
            bean.timestamp = Calendar.getInstance().timeInMillis
            bean.log = log
            bean.length = log.length.toLong()
            AppLogDB.getInstance().logDao().insert(bean)
            Log.d(TAG, "saveDB: 保存数据库成功")
            Log.d(TAG, "saveDB: 注册状态=" + mRegister + ",是否联网=" + ServiceUtils.isConnected())
            if (mRegister && ServiceUtils.isConnected()) {
                checkLogUpload()
            }
        }
    }

    private fun sendFileLog(msg: String) {
        val netCostTime = SharedPreferencesHelper.getInstance().fetchNetCostTime()
        LogWriter.writeLog(
            TAG, msg + "-ip=" + SharedPreferencesHelper.getInstance()
                .fetchPhoneIp() + "-sip=" + mServerUrl + "-netQua=" + netCostTime
        )
    }

    @Synchronized
    private fun sendIM(msg: String) {
        if (TextUtils.isEmpty(msg)) {
            Log.d(TAG, "sendIM: msg=empty")
            return
        }
        Log.d(TAG, "sendIM: 开始上传")
        if (!checkLogParams()) {
            Log.d(
                TAG, "sendIM: 初始化参数错误,无法发送日志"
            )
            return
        }
        val meAccountId = fetchMeAccountId()

        Log.d(TAG, "sendIM: uploadIdList.size=" + uploadIdList.size)
        for (id in uploadIdList) {
            Log.d(TAG, "sendIM: 上传中logId=$id")
            AppLogDB.getInstance().logDao().deleteLog(id)
        }
        Log.d(TAG, "sendIM: uploadIdList清理")
        uploadIdList.clear()
        logBuilder.clear()
        Log.d(TAG, "sendIM: 上传完成")
        mCommand.sendIM(meAccountId, mServerUrl, msg)
        Log.d(TAG, "sendIM: 本次发送的日志长度为=" + msg.length)
        Log.d(TAG, "sendIM: 本次发送的日志为msg=$msg")
        Log.d(TAG, "sendIM: 真正地完成")
    }

    private fun sendReal(msg: String) {
        if (msg.length > SipC.LOG_MAX_LENGTH) {
            //截一段日志发送出去,剩下的继续递归
            val headMsg = msg.substring(0, SipC.LOG_MAX_LENGTH)
            val othersMsg = msg.substring(SipC.LOG_MAX_LENGTH)
            sendIM(headMsg)
            sendReal(othersMsg)
        } else {
            sendIM(msg)
        }
    }

    private fun startIce(stunService: String) {
        mICE = true
        mStun = true

        SharedPreferencesHelper.getInstance().setStunEnable(true)
        SharedPreferencesHelper.getInstance().setIceEnable(true)

        handleStunOrIce()

        mCommand.setStunService(stunService)
    }

    private fun startOrStopTcp(tcp: Boolean) {
        Logger.debug(
            TAG, "startOrStopTcp tcp=$tcp"
        )
        mTcp = tcp
        handleStunOrIce()
    }

    private fun startStun(stunService: String) {
        mStun = true
        mICE = false
        SharedPreferencesHelper.getInstance().setIceEnable(false)
        SharedPreferencesHelper.getInstance().setStunEnable(true)

        handleStunOrIce()

        mCommand.setStunService(stunService)
    }

    private fun stopIce() {
        mICE = false
        mStun = false
        SharedPreferencesHelper.getInstance().setStunEnable(false)
        SharedPreferencesHelper.getInstance().setIceEnable(false)

        handleStunOrIce()
    }

    private fun stopStun() {
        mStun = false
        mICE = false
        SharedPreferencesHelper.getInstance().setIceEnable(false)
        SharedPreferencesHelper.getInstance().setStunEnable(false)

        handleStunOrIce()
    }

    private fun updateCodecPriorities() {
        val codec = SharedPreferencesHelper.getInstance().updateCodeC
        Logger.debug(TAG, "updateCodecPriorities codec=$codec")
        if (TextUtils.isEmpty(codec)) {
            Logger.debug(
                TAG, "updateCodecPriorities 本地获取codec为空"
            )
            return
        }
        val codecArray = codec.split(",")
        if (codecArray.isEmpty()) {
            Logger.debug(
                TAG, "updateCodecPriorities codec解析的list为空"
            )
            return
        }
        val codePriorList: ArrayList<CodecPriority> = ArrayList()
        var defaultPriority: Short = 254
        codecArray.forEach {
            when (it) {
                "OPUS" -> {
                    defaultPriority--
                    codePriorList.add(
                        CodecPriority(
                            "OPUS", defaultPriority
                        )
                    )
                }
                "G711" -> {
                    defaultPriority--
                    codePriorList.add(
                        CodecPriority(
                            "PCMA/8000", defaultPriority
                        )
                    )
                    defaultPriority--
                    codePriorList.add(
                        CodecPriority(
                            "PCMU/8000", defaultPriority
                        )
                    )
                }
                "G729" -> {
                    defaultPriority--
                    codePriorList.add(
                        CodecPriority(
                            "G729/8000", defaultPriority
                        )
                    )
                }
            }
        }
        //处理其余的code,剩余的全部设置为0,不支持
        if (!codecArray.contains("OPUS")) {
            //设置OPUS的优先级为0
            codePriorList.add(
                CodecPriority(
                    "OPUS", 0
                )
            )
        }
        //判断G711的
        if (!codecArray.contains("G711")) {
            //设置G711的两个优先级为0
            codePriorList.add(
                CodecPriority(
                    "PCMA/8000", 0
                )
            )
            codePriorList.add(
                CodecPriority(
                    "PCMU/8000", 0
                )
            )
        }
        //判断G729的
        if (!codecArray.contains("G729")) {
            codePriorList.add(
                CodecPriority(
                    "G729/8000", 0
                )
            )
        }
        //打印一下解析到的codec优先级列表
        codePriorList.forEach {
            Logger.debug(
                TAG, "updateCodecPriorities 解析到的codecList为name=${it.codecName},priority = ${it.priority}"
            )
        }

        codePriorList.add(CodecPriority("speex/8000", 0))
        codePriorList.add(CodecPriority("speex/16000", 0))
        codePriorList.add(CodecPriority("GSM/8000", 0))
        codePriorList.add(CodecPriority("G722/16000", 0))
        codePriorList.add(CodecPriority("ilbc/8000", 0))
        codePriorList.add(CodecPriority("AMR-WB/16000", 0))
        codePriorList.add(CodecPriority("AMR/8000", 0))
        codePriorList.add(CodecPriority("speex/32000", 0))
        mCommand.setCodecPriorities(codePriorList)
    }

    private fun updateIce() {
        val iceEnable = SharedPreferencesHelper.getInstance().iceEnable
        val stunService = SharedPreferencesHelper.getInstance().getICEStunService()
        Logger.debug(
            TAG, "updateIce iceEnable=$iceEnable,iceStunService=$stunService"
        )
        if (iceEnable) {
            if (TextUtils.isEmpty(stunService)) {
                Logger.debug(
                    TAG,
                    "updateIce 开启ICE时,Stun服务器为空,不处理!"
                )
                return
            }
            startIce(stunService)
        } else {
            stopIce()
        }
    }

    private fun updateStun() {
        val stunEnable = SharedPreferencesHelper.getInstance().stunEnable
        val stunService = SharedPreferencesHelper.getInstance().stunService
        Logger.debug(
            TAG, "updateStun stunEnable=$stunEnable,stunService=$stunService"
        )
        if (stunEnable) {
            if (!TextUtils.isEmpty(stunService)) {
                startStun(stunService)
            } else {
                Logger.debug(
                    TAG,
                    "updateStun 开启stun但是stunService为空,不处理"
                )
            }
        } else {
            stopStun()
        }
    }

    private fun updateTransportType() {
        val userTcp = SharedPreferencesHelper.getInstance().userTcp
        Logger.debug(
            TAG, "updateTcp userTcp=$userTcp"
        )
        startOrStopTcp(userTcp)
    }

    private fun uploadLog(isInit: Boolean) {
        Log.d(TAG, "uploadLog: 上传日志")
        val logList = if (isInit) {
            //第一次上传
            AppLogDB.getInstance().logDao().queryLogFirst(mCurrentId - 1)
        } else {
            AppLogDB.getInstance().logDao().queryLogFirst(mCurrentId)
        }
        if (logList == null || logList.isEmpty()) {
            Log.d(TAG, "onLogEvent,没有更多日志了!")
            val msg = logBuilder.toString()
            sendIM(msg)
            return
        }
        val log = logList[0]
        val sendLog = if (log.log == null) "" else log.log
        //拼接日志
        mCurrentId = log.id
        var currentLength = logBuilder.length
        val addLength = currentLength + sendLog!!.length
        if (addLength > SipC.LOG_MAX_LENGTH) {
            //添加这个新日志就会超标,先发送之前拼接的日志
            val msg = logBuilder.toString()
            Log.d(
                TAG,
                "uploadLog: 添加这个新日志就会超标,上传之前的,日志=$msg"
            )
            sendIM(msg)
        } else {
            currentLength = logBuilder.length
            if (currentLength + sendLog.length == SipC.LOG_MAX_LENGTH) {
                //刚好达到上限,将当前日志拼接进去后直接发送
                uploadIdList.add(mCurrentId)
                Log.d(
                    TAG,
                    "uploadLog: uploadIdList.add=size=" + uploadIdList.size
                )
                logBuilder.append("\$\$\$\$").append(sendLog)
                val msg = logBuilder.toString()
                sendIM(msg)

            } else {
                //还没达到上限,先拼接起来,继续查询下一条
                uploadIdList.add(mCurrentId)
                Log.d(
                    TAG,
                    "uploadLog: uploadIdList.add=size=" + uploadIdList.size
                )
                logBuilder.append("\$\$\$\$").append(sendLog)
                uploadLog(false)
            }
        }
    }

    override fun acceptCall() {
        val accountId = fetchAccountId("acceptCall")
        if (TextUtils.isEmpty(accountId)) {
            Logger.debug(
                TAG, "acceptCall: accountId为空"
            )
            return
        }
        if (mIncomingCallId < 0) {
            Logger.debug(
                TAG,
                "acceptCall: 来电id mIncomingCallId为$mIncomingCallId"
            )
            return
        }
        mCommand.acceptIncomingCall(accountId, mIncomingCallId)
    }

    override fun codeCInfo(codeC: String?) {
        if (TextUtils.isEmpty(codeC)) {
            Logger.debug(
                TAG, "codeCInfo() called with: codeC为空"
            )
            return
        }
        SharedPreferencesHelper.getInstance().setUpdateCodeC(codeC)
        updateCodecPriorities()
    }

    override fun declineCall() {
        val accountId = fetchAccountId("declineCall")
        if (TextUtils.isEmpty(accountId)) {
            Logger.debug(
                TAG, "declineCall: accountId为空"
            )
            return
        }
        if (mIncomingCallId < 0) {
            Logger.debug(
                TAG,
                "declineCall: 来电id mIncomingCallId为$mIncomingCallId"
            )
            return
        }
        mCommand.declineIncomingCall(accountId, mIncomingCallId)
    }

    override fun getVersion(): String {
        return SipC.sdkVersion()
    }

    override fun hangUp() {
        val accountId = fetchAccountId("hangUp")
        if (TextUtils.isEmpty(accountId)) {
            Logger.debug(
                TAG, "hangUp: accountId为空"
            )
            return
        }
        mCommand.hangUpActiveCalls(accountId)
    }

    override fun hold() {
        val accountId = fetchAccountId("hold")
        if (TextUtils.isEmpty(accountId)) {
            Logger.debug(
                TAG, "hold: accountId为空"
            )
            return
        }
        mCommand.setCallHold(accountId, mCallId, true)
    }

    override fun init(logUrl: String?, thirdUa: String?) {
        SharedPreferencesHelper.getInstance().setUserAgent(thirdUa)
        NetStateChangeReceiver.registerReceiver(receiver, SipContext.context)
        initUploadLog(logUrl)
        mCommand.start()
        requestIP()
    }

    override fun makeCall(phone: String, occId: String?, xContactId: String?) {
        val accountId = fetchAccountId("makeCall")
        if (TextUtils.isEmpty(accountId)) {
            Logger.debug(
                TAG, "makeCall: accountId为空"
            )
            return
        }
        val sipUrl = "sip:$phone@$mServerUrl:$mPort"
        if (!checkPermission()) {
            Logger.debug(
                TAG,
                "makeCall 没有授权录音权限,请先申请android.permission.RECORD_AUDIO权限"
            )
            throw IllegalStateException("没有授权录音权限,请先申请android.permission.RECORD_AUDIO权限")
        }
        Logger.debug(
            TAG,
            "makeCall() called with: phone = $phone, occId = $occId, accountId = $accountId,sipUrl=$sipUrl,xContactId=$xContactId"
        )
        mCallStartTime = Calendar.getInstance().timeInMillis
        mCommand.makeCall(accountId, sipUrl, occId, xContactId)
    }

    override fun mute() {
        val accountId = fetchAccountId("mute")
        if (TextUtils.isEmpty(accountId)) {
            Logger.debug(
                TAG, "mute: accountId为空"
            )
            return
        }
        Logger.debug(TAG, "mute: accountId为空")
        mCommand.setCallMute(accountId, mCallId, true)
    }

    override fun natInfo(tcp: Boolean, iceState: Boolean, stunState: Boolean, stunIp: String?) {
        Logger.debug(
            TAG, "natInfo(),tcp = $tcp,openIce = $iceState, openStun = $stunState, stunIp = $stunIp"
        )
        SharedPreferencesHelper.getInstance().setUserTcp(tcp)
        SharedPreferencesHelper.getInstance().setIceEnable(iceState)
        SharedPreferencesHelper.getInstance().setStunEnable(stunState)
        SharedPreferencesHelper.getInstance().setStunService(stunIp)
        //ICE专用的stun 和 stun 一样
        SharedPreferencesHelper.getInstance().setICEStunService(stunIp)
    }

    override fun onCallState(callStateCode: Int, callStatusCode: Int) {
        Logger.debug(
            TAG,
            "onCallState() called with, callStateCode = $callStateCode, callStatusCode = $callStatusCode"
        )
        when (callStateCode) {
            SipStateCode.VCALL_INV_STATE_CALLING -> {
                when (callStatusCode) {
                    SipStatusCode.VCALL_SC_NULL -> {
                        //正常接通
                        val nowTime = Calendar.getInstance().timeInMillis
                        val differ = nowTime - mCallStartTime
                        Logger.debug(
                            TAG, "onCallState: 网络质量differ=$differ"
                        )
                        SharedPreferencesHelper.getInstance().setNetCostTime(differ)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onIncomingCall(displayName: String?, callID: Int) {
        Log.d(
            TAG, "onIncomingCall() called with: displayName = $displayName, callID = $callID"
        )
        mIncomingCallId = callID
    }

    override fun onInnerCallState(callID: Int, callState: Int, statusCode: Int) {
        if (callState == SipStateCode.VCALL_INV_STATE_CONFIRMED) {
            mCallId = callID
            Logger.debug(
                TAG,
                "onInnerCallState() called with:电话接通 callID = $callID,"
            )
        } else {
            Logger.debug(
                TAG,
                "onInnerCallState() called with:不是电话接通状态 callID 置为-1,"
            )
            mCallId = -1
        }
    }

    override fun onMessage(msg: String) {
        Logger.debug(TAG, "onMessage() called with: msg = $msg")
    }

    override fun onRegistration(code: Int) {
        Logger.debug(TAG, "onRegistration() code = $code")
        //判断是否注册成功
        mRegister = code == SipStatusCode.VCALL_SC_OK
    }

    override fun onServiceUpdateCodec() {
        Logger.debug(TAG, "onServiceUpdateCodec")
        updateCodecPriorities()
    }

    override fun onServiceUpdateIce() {
        Logger.debug(TAG, "onServiceUpdateIce")
        updateIce()
    }

    override fun onServiceUpdateStun() {
        Logger.debug(TAG, "onServiceUpdateStun")
        updateStun()
    }

    override fun onServiceUpdateTransportType(tcp: Boolean) {
        Logger.debug(
            TAG, "onServiceUpdateTcp,tcp=$tcp"
        )
        SharedPreferencesHelper.getInstance().setUserTcp(tcp)
        updateTransportType()
    }

    override fun onServiceUploadLog() {
        LogReport.INSTANCE.uploadInner(
            SipContext.context,
            AppUtils2.getDeviceId(SipContext.context),
            mPhone,
            mUserName,
            false
        )
    }

    override fun onUploadLogResult(tag: String?, result: Int) {
        Log.d(TAG, "onUploadLogResult() called with: tag = $tag, resultCode = $result")
    }

    fun reconnect() {
        if (mRegister) {
            Logger.debug(
                TAG, "注册过了,执行重连reconnect"
            )
            mCommand.reconnectCall()
        } else {
            Logger.debug(
                TAG, "没有注册,不执行重连reconnect"
            )
        }
    }

    override fun register(
        phone: String?,
        userName: String,
        password: String,
        serverUrl: String,
        port: Int,
        regExpirationTimeout: Int,
        regFirstRetryInterval: Int,
        regRetryInterval: Int
    ) {
        if (TextUtils.isEmpty(userName)
            || TextUtils.isEmpty(password)
            || TextUtils.isEmpty(serverUrl)
            || port <= 0
        ) {
            Logger.debug(TAG, "registerPhone,传入的参数非法")
            return
        }
        //先注册一个默认的stun服务器
        registerPre()
        this.mPhone = phone
        this.mUserName = userName
        this.mPassword = password
        this.mServerUrl = serverUrl
        this.mPort = port
        mSipAccountData = SipAccountData()
        mSipAccountData?.setRealm(serverUrl)
        mSipAccountData?.setHost(serverUrl)
        mSipAccountData?.setUsername(userName)
        mSipAccountData?.setPassword(password)
        mSipAccountData?.setPort(port.toLong())
        mSipAccountData?.setRegExpirationTimeout(regExpirationTimeout)
        mSipAccountData?.setRegFirstRetryInterval(regFirstRetryInterval)
        mSipAccountData?.setRegRetryInterval(regRetryInterval)
        mSipAccountData?.setIce(mICE)
        mSipAccountData?.setStun(mStun)
        mSipAccountData?.setTcpTransport(mTcp)
        mCommand.setAccount(mSipAccountData)
        if (!regAccountList.contains(mSipAccountData)) {
            regAccountList.add(mSipAccountData!!)
        }
    }

    override fun release() {
        NetStateChangeReceiver.unRegisterReceiver(receiver, SipContext.context)
        mWorkerThread?.quitSafely()
        mCall?.cancel()
    }

    override fun sendDTMF(tapKey: String) {
        if (TextUtils.isEmpty(tapKey)) {
            Logger.debug(TAG, "sendDTMF() called tapKey为空")
            return
        }
        val accountId = fetchAccountId("sendDTMF")
        if (TextUtils.isEmpty(accountId)) {
            Logger.debug(
                TAG, "sendDTMF: accountId为空"
            )
            return
        }
        mCommand.sendDTMF(accountId, mCallId, tapKey)
    }

    override fun setCallHold(accountID: String, callID: Int, hold: Boolean) {
        mCommand.setCallHold(accountID, callID, hold)
    }

    override fun setSpeaker(openSpeaker: Boolean) {
        mAudioManager.setSpeakerMode(openSpeaker)
    }

    override fun stop() {
        for (account in regAccountList) {
            val idUri = account.idUri
            if (TextUtils.isEmpty(idUri)) {
                continue
            }
            if (NetUtil.isConnected(SipContext.context)) {
                mCommand.removeAccount(idUri)
            } else {
                Logger.debug(
                    TAG, "stop() 没有网络连接"
                )
            }
        }
        regAccountList.clear()
        mCommand.stop()
    }

    override fun unHold() {
        val accountId = fetchAccountId("unHold")
        if (TextUtils.isEmpty(accountId)) {
            Logger.debug(
                TAG, "unHold: accountId为空"
            )
            return
        }
        mCommand.setCallHold(accountId, mCallId, false)
    }

    override fun unMute() {
        val accountId = fetchAccountId("unMute")
        if (TextUtils.isEmpty(accountId)) {
            Logger.debug(
                TAG, "unMute: accountId为空"
            )
            return
        }
        mCommand.setCallMute(accountId, mCallId, false)
    }

    override fun unregister() {
        val accountId = fetchAccountId("unregister")
        if (TextUtils.isEmpty(accountId)) {
            Logger.debug(
                TAG, "unregister: accountId为空"
            )
            return
        }
        mCommand.removeAccount(accountId)
    }

    fun uploadLeftLog() {
        if (!isOpenLog()) {
            //日志发送标识为false,不执行任何操作
            Log.d(
                TAG,
                "uploadLeftLog() 发送日志标识关闭"
            )
            return
        }
        if (!mRegister || !ServiceUtils.isConnected()) {
            return
        }
        mHandler?.postDelayed({ checkLogUploadTimer() }, 1000)
    }

    override fun writeLog(message: String, isError: Boolean) {
        sendFileLog(message)
        if (message.isEmpty()) {
            //日志为空,直接返回
            Log.d(
                TAG, "saveDB() 发送日志为空"
            )
            return
        }
        //拼接上传前缀
        var realMsg = ServiceUtils.fetchLogUploadPre(mUserName, mServerUrl, mPhone)
        realMsg += message
        if (!isError) {
            if (!isOpenLog()) {
                //发送日志标识关闭,直接返回
                return
            }
        } else {
            Log.d(
                TAG, "saveDB() 错误日志,强制发送"
            )
        }
        //错误日志,立即查询网络并直接发送
        if (isError) {
            //注册成功并且有网络才立即发送
            if (mRegister && ServiceUtils.isConnected()) {
                //正常发送
                Log.d(
                    TAG,
                    "sendLog: 强制发送,满足发送条件,立即发送"
                )
                sendReal(realMsg)
                return
            } else {
                Log.d(
                    TAG,
                    "saveDB() 错误日志,强制发送,但是不满足发送条件,当成普通日志处理"
                )
            }
        } else {
            Log.d(
                TAG,
                "sendLog: 不是强制发送"
            )
        }
        //超长分段逻辑
        if (realMsg.length > SipC.LOG_MAX_LENGTH) {
            //截一段日志入库,剩下的继续递归
            val headMsg = realMsg.substring(0, SipC.LOG_MAX_LENGTH)
            val othersMsg = realMsg.substring(SipC.LOG_MAX_LENGTH)
            saveDBReal(headMsg)
            writeLog(othersMsg, isError)
        } else {
            //数据库日志入库逻辑
            saveDBReal(realMsg)
        }
    }

    override fun uploadLog(url: String?) {
        LogReport.INSTANCE.upload(
            SipContext.context,
            url,
            AppUtils2.getDeviceId(SipContext.context),
            mPhone,
            mUserName
        )
    }

}
