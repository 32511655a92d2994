/*
 * Runs the screen for one outgoing SIP call: it checks the microphone permission, shows the
 * number, registers the phone if needed, then dials and reacts to call-state callbacks until the
 * call ends. The activity registers itself as the VCallManager listener in initView and removes
 * itself in onDestroy. The dial happens from initView when the app is already registered,
 * otherwise from onRegistration after a successful registration. mCallConfirmed, set by
 * onCallState, decides whether keypad digits, mute and system-call events act on a live call. A
 * call record is written once, either on disconnect or in onStop, and a repeating timer shows a
 * warning when network delay is high.
 */
package cn.evdelin.main.call

import android.Manifest
import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.widget.CompoundButton
import androidx.recyclerview.widget.GridLayoutManager
import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.bean.JSCallEvent
import cn.evdelin.main.bean.MakeCallBean
import cn.evdelin.main.bean.PauseMusicEvent
import cn.evdelin.main.c.Constants
import cn.evdelin.main.databinding.ActivityCallOutBinding
import cn.evdelin.main.db.AppDB
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.player.UUHandler
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.NetUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.phone.SysCallEvent
import cn.evdelin.service.manager.IVCallCallListener
import cn.evdelin.service.manager.SipStateCode
import cn.evdelin.service.manager.VCallManager
import com.google.gson.Gson
import com.jaeger.library.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.evdelin.common.App
import com.evdelin.common.bean.RefreshRecordEvent
import com.evdelin.common.utils.dp2px
import com.evdelin.common.utils.getStrings
import cn.evdelin.main.utils.SipUtils.setDClickListener
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 去电呼叫的页面
 */
class CallOutActivity : BaseActivity(), IVCallCallListener {

    companion object {
        const val TAG = "CallOutActivity"
        /**
         * Posts PauseMusicEvent before the permission check, so music is paused even when the call
         * is refused. The method only checks RECORD_AUDIO and never requests it: without the
         * permission it shows an alert and opens nothing. The number travels as the "name" extra.
         */
        fun start(from: String, context: BaseActivity, name: String,xContactId:String? = null) {
            EventBus.getDefault().post(PauseMusicEvent())
            VCallManager.INSTANCE.writeLog(TAG,"start_进入到拨号页面来至=$from,num=$name,xContactId=$xContactId")
            val rxPermissions = RxPermissions(context)
            if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                AlertTools.alert("未获得录音权限,请在设置中打开录音权限")
                return
            }
            val intent = Intent(context, CallOutActivity::class.java)
            intent.putExtra("name", name)
            intent.putExtra("xContactId", xContactId)
            context.startActivity(intent)
        }
    }

    /**
     * Keypad digits typed on this screen, appended one by one and shown in place of the dialed
     * number.
     */
    private var mDTMFStr = ""

    private var _binding: ActivityCallOutBinding? = null
    override fun isEventBusEnabled(): Boolean = true

    /**
     * Valid only after setContentLayout has inflated the layout; any earlier access throws.
     */
    private val binding: ActivityCallOutBinding
        get() = _binding!!

    private val callNum :String? by lazy { intent.getStringExtra("name") }

    private val xContactId :String? by lazy { intent.getStringExtra("xContactId") }

    /**
     * Routes handler messages to onHandlerMessage.
     */
    private val mHandler = UUHandler(this) {
        onHandlerMessage(it)
    }

    private val mNetUtils : NetUtils by lazy { NetUtils() }

    private var mNetTask: Timer? = null

    /**
     * Set by saveRecordToDB so that onStop does not write a second record after a disconnect has
     * already saved one.
     */
    private var mSaveDBAlready = false


    private fun initBoard() {
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        //计算蒙层对布局的边距
        val margin = (AppUtils.deviceWidth() - AppUtils.dp2px(330f)) / 2f
        // The check stops a second decoration from being added if initBoard runs again, since
        // decorations stack.
        if (binding.rv.itemDecorationCount <= 0) {
            binding.rv.addItemDecoration(
                GridSpaceItemDecoration(3, dp2px(18f), margin.toInt())
            )
        }
        binding.rv.adapter = mNumAdapter
        mNumAdapter.data = dataList
    }

    private val dataList: ArrayList<String> by lazy {
        ArrayList<String>().apply {
            add("1")
            add("2")
            add("3")
            add("4")
            add("5")
            add("6")
            add("7")
            add("8")
            add("9")
            add("*")
            add("0")
            add("#")
        }
    }

    private val model by lazy { getViewModel(CallOutModel::class.java) }

    private val mNumAdapter by lazy { NumAdapter(::clickNum) }

    private fun initNetTask() {
        // Stops any earlier schedule before a new one is started, so only one delay check keeps
        // repeating.
        mNetTask?.cancel()
        if (mNetTask==null){
            mNetTask = Timer()
        }
        // Calls checkDelay right away and then every 4000 ms on the Timer's own thread; results
        // come back through the callback set in initView.
        mNetTask?.schedule(object :TimerTask() {
            override fun run() {
                mNetUtils.checkDelay()
            }
        },0,4*1000)
    }

    /**
     * 点击某个数字时的回到
     */
    private fun clickNum(num: String) {
        // Digits are always appended and shown, but they are only sent as DTMF once the call is
        // confirmed, so keys pressed while ringing are displayed and never sent.
        if (TextUtils.isEmpty(num)){
            VCallManager.INSTANCE.writeLog(TAG,"clickNum_点击了DTMF,但是输入内容为空,不处理")
            return
        }
        mDTMFStr += num
        binding.phoneNumTv.text = mDTMFStr
        if (!this.mCallConfirmed){
            VCallManager.INSTANCE.writeLog(TAG,"clickNum_点击了DTMF,但是对方还没接电话,不处理")
            return
        }
        VCallManager.INSTANCE.sendDTMF(num)
    }

    /**
     * True when the screen opened before the app was registered, so a later successful
     * onRegistration must start the dial.
     */
    private var waite4Register = false

    //是否已经呼出电话了,当注册成功时判断是否需要走拨打电话处理,只有没拨打时才需要拨打
    private var hadCallLoadData = false

    private var mOccId: String? = null

    /**
     * Updated each tick by the in-call timer; it stays 0 for calls that never connect.
     */
    private var callDuration :Long = 0

    /**
     * Taken when initView runs, so the record's call time is when the screen opened, not when the
     * call connected.
     */
    private var mCallTime = 0L

    private fun loadData() {
        // Set before dialing so that a later registration callback sees the call as already
        // started and does not dial twice.
        hadCallLoadData = true
        //设置听筒
        VCallManager.INSTANCE.setSpeakModel(isVolumeOpen)
        mOccId = SipUtils.fetchOccId()
        Log.w(TAG, "loadData: occId=$mOccId")
        VCallManager.INSTANCE.writeLog(TAG,"loadData_真正执行拨打电话方法,callNum="+callNum+",mOccId="+mOccId+",xContactId="+xContactId)
        // A missing number is passed as an empty string.
        VCallManager.INSTANCE.makeCall(callNum?:"",mOccId,xContactId)
        // The timeout is cancelled in onCallState once the call is confirmed; if it fires first,
        // the call is hung up and the screen closes.
        model.callTimeOut {
            VCallManager.INSTANCE.writeLog(TAG,"超时未接通,挂断所有通话,并退出拨打页面")
            VCallManager.INSTANCE.hangUp()
            AlertTools.alert("对方未响应")
            finish()
        }
    }

    private fun loadView() {

        initBoard()

        // On an empty number the method returns before any button gets a listener, so the close,
        // mute and speaker controls do nothing.
        if (TextUtils.isEmpty(callNum)) {
            AlertTools.alert("要拨打的电话号为空")
            VCallManager.INSTANCE.writeLog(TAG,"loadView,要拨打的电话号为空")
            return
        }
        binding.phoneNumTv.text = callNum
        Log.w(TAG, "loadView() called,要拨打的电话为$callNum")
        VCallManager.INSTANCE.writeLog(TAG,"loadView,要拨打的callNum=$callNum")
        //顶部关闭: 挂断并退出
        binding.closeView.setDClickListener {
            VCallManager.INSTANCE.hangUp()
            finish()
        }
        //弹出键盘
        binding.boardCb.setDClickListener {
        }
        //隐藏键盘
        binding.hideTv.setDClickListener {
        }
        //静音switch
        binding.mutCb.setOnCheckedChangeListener { buttonView, isChecked -> onMuteSwitchChanged(buttonView, isChecked) }
        //免提switch
        binding.hungCb.setOnCheckedChangeListener { buttonView, isChecked -> onVolumeSwitchChanged(buttonView, isChecked) }
    }

    /**
     * 开启或者挂断 静音
     */
    private var isMicOff = false

    /**
     * The chosen state is always stored; it is sent to VCallManager at once only on a confirmed
     * call, otherwise onCallState applies it at connect time.
     */
    private fun onMuteSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        //如果点击静音按钮之后,还没有接通,那么只是确定状态
        isMicOff = isChecked
        if (!this.mCallConfirmed){
            VCallManager.INSTANCE.writeLog(TAG,"点击了静音按钮,但是对方还没接电话,保存麦克风状态isMicOff=$isMicOff")
            return
        }
        VCallManager.INSTANCE.writeLog(TAG,"点击了静音按钮,对方已经接听电话,麦克风状态isMicOff=$isMicOff")
        if (isMicOff) {
            VCallManager.INSTANCE.mute()
        } else {
            VCallManager.INSTANCE.unMute()
        }
    }

    /**
     * 开启或者挂断 免提
     */
    private var isVolumeOpen = false

    private var startVoiceTime = 0L

    /**
     * Unlike mute, the speaker mode is applied at once whatever the call state, and loadData
     * applies it again when dialing.
     */
    private fun onVolumeSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        isVolumeOpen = isChecked
        VCallManager.INSTANCE.writeLog(TAG,"点击免提按钮,当前免提状态是否开启=$isVolumeOpen")
        VCallManager.INSTANCE.setSpeakModel(isVolumeOpen)
    }

    private fun onHandlerMessage(msg: Message) {
        // Only messages whose what is 100 are handled; their obj is shown as is in speedTv.
        when(msg.what){
            100 -> {
                val msgStr = msg.obj
                VCallManager.INSTANCE.writeLog(TAG,"当前网络质量=$msgStr")
                binding.speedTv.text = "$msgStr"
            }
        }
    }


    private fun registerPhone() {
        VCallManager.INSTANCE.writeLog(TAG,"registerPhone_注册话机")
        // Registers under the stored phone number, or under the agent name when that number is
        // empty; the outcome arrives in onRegistration.
        val name = if (!TextUtils.isEmpty(SipUtils.fetchPhoneNum())){
            SipUtils.fetchPhoneNum()
        }else{
            SipUtils.fetchAgentName()
        }
        VCallManager.INSTANCE.register(
            name,
            SipUtils.fetchSipId(),
            SipUtils.fetchSipPassword(),
            SipUtils.fetchSipIP(),
            SipUtils.fetchSipPort(),
        )
    }

    override fun setContentLayout() {
        _binding = ActivityCallOutBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }

    override fun initView() {

        // Set before the timer starts, so even the first delay result reaches the screen.
        mNetUtils.setCallback {
            postSpeedUpdate(it)
        }

        initNetTask()

        mCallTime = Calendar.getInstance().timeInMillis
        VCallManager.INSTANCE.writeLog(TAG,"initView_进入打电话页面")
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null)

        loadView()

        // Added before registering or dialing so that no registration or call-state callback is
        // missed.
        VCallManager.INSTANCE.addPhoneListener(this)

        //是否需要走注册流程
        waite4Register = !App.app.mRegisterSuccess
        if (App.app.mRegisterSuccess) {
            Log.d(TAG, "initView: 当前手机是注册成功状态")
            VCallManager.INSTANCE.writeLog(TAG,"initView_当前手机是注册成功状态")
            loadData()
        } else {
            Log.d(TAG, "initView: 当前手机是注册失败状态,走注册流程")
            VCallManager.INSTANCE.writeLog(TAG,"initView_当前手机是注册失败状态,走注册流程")
            registerPhone()
        }
    }

    override fun initData() {}

    /**
     * Marks the record as saved first and then writes it with status 1 if the call had been
     * confirmed and 0 otherwise; both branches store the same fields apart from status.
     */
    private fun saveRecordToDB(){
        mSaveDBAlready = true
        val nickname = if (!TextUtils.isEmpty(callNum)){
            // Looks up a contact name for the number through a direct DAO query on the calling
            // thread.
            val nameByPhone = AppDB.instance.addressDao().queryNameByPhone(callNum!!)
            Log.w(TAG, "loadView: 查找通讯录callNum为$callNum,查到的名字是$nameByPhone")
            nameByPhone
        } else {
            Log.w(TAG, "loadView: 查找通讯录callNum为空,是否接通=${this.mCallConfirmed}")
            null
        }
        if (this.mCallConfirmed){
            VCallManager.INSTANCE.writeLog(TAG,"saveRecordToDB_电话接通了保存通话记录")
            val record = PhoneRecord()
            record.callTime = mCallTime
            record.called = callNum
            record.duration = callDuration
            record.nickname = nickname
            record.occCallId = mOccId
            record.status = 1
            RecordManager.INSTANCE.insert(record)
        } else {
            VCallManager.INSTANCE.writeLog(TAG,"saveRecordToDB_电话没接通保存通话记录")
            val record = PhoneRecord()
            record.callTime = mCallTime
            record.called = callNum
            record.duration = callDuration
            record.nickname = nickname
            record.occCallId = mOccId
            record.status = 0
            RecordManager.INSTANCE.insert(record)
        }
        // Tells other screens to reload their call records.
        EventBus.getDefault().post(RefreshRecordEvent(false, 1, null))
    }

    private var mCallConfirmed = false

    override fun onIncomingCall(phoneNum: String?, code: Int) {}

    override fun onCallState(callStateCode: Int, callStatusCode: Int) {
        Log.w(TAG, "onCallState() called with: callStateCode = $callStateCode, callStatusCode = $callStatusCode")
        VCallManager.INSTANCE.writeLog(TAG,"onCallState,正在拨打的电话为"+callNum+",callStateCode = "+callStateCode+",callStatusCode="+callStatusCode)
        // 6: 通话结束
        if (callStateCode == SipStateCode.VCALL_INV_STATE_DISCONNECTED) {
            VCallManager.INSTANCE.writeLog(TAG,"onCallState,电话断开,正在拨打的电话为"+callNum+",callStatusCode="+callStatusCode)
            if (!AppUtils.isConnected()) {
                VCallManager.INSTANCE.writeLog(TAG,"onCallState,电话断开,正在拨打的电话为"+callNum+",当前网络没有连接")
                AlertTools.alert(getStrings(R.string.no_net_tips))
            } else {
                VCallManager.INSTANCE.writeLog(TAG,"onCallState,电话断开,正在拨打的电话为"+callNum+",当前有网络连接")
                AlertTools.alert("电话断开")
            }
            this.saveRecordToDB()
            // Codes 200 and 480 close the screen with no extra alert, 603 leaves it open, and any
            // other code alerts with the code and closes it.
            when (callStatusCode) {
                200 -> {
                    Log.d(TAG, "onCallState: 对方接通后正常挂断")
                    finish()
                }
                480 -> {
                    Log.d(TAG, "onCallState: 对方拒接")
                    finish()
                }
                603 -> {
                    Log.d(TAG, "onCallState: 我自己挂断")
                    //自己通话时挂断,什么都不做
                }
                else -> {
                    AlertTools.alert("电话断开callStatusCode=$callStatusCode")
                    finish()
                }
            }
        }

        // 5: 对方已接通
        if (callStateCode == SipStateCode.VCALL_INV_STATE_CONFIRMED) {
            VCallManager.INSTANCE.writeLog(TAG,"onCallState,拨打的电话接通了,拨打的电话为"+callNum)
            this.mCallConfirmed = true
            model.cancelTimeOut()
            // Both startVoiceTime and the in-call timer start only at connect, so callDuration
            // counts talk time and not ringing time.
            startVoiceTime = System.currentTimeMillis()
            model.inCallTimeUpdate { text,duration ->
                binding.timeTv.text = text
                callDuration = duration
            }
            // Applies a mute chosen while the call was still ringing.
            if (this.isMicOff) {
                VCallManager.INSTANCE.writeLog(TAG,"onCallState,在接通之前用户点击了静音需要做静音处理,拨打的电话为"+callNum)
                VCallManager.INSTANCE.mute()
            }
        }else{
            // Every state other than confirmed, disconnect included, turns the flag off, so DTMF
            // and mute stop acting on the call.
            this.mCallConfirmed = false
        }
    }

    override fun onRegistration(code: Int) {
        // Any non-200 code alerts once here; when the screen is waiting for registration, a second
        // alert follows below.
        if (code != 200) {
            AlertTools.alert("注册失败code=$code")
        }

        if (waite4Register) {
            if (code != 200) {
                AlertTools.alert("话机注册失败code$code")
                VCallManager.INSTANCE.writeLog(TAG,"onRegistration_手机重走注册流程失败,code=$code")
            } else {
                VCallManager.INSTANCE.writeLog(TAG,"onRegistration_手机重走注册流程成功,发起打电话操作")
                // Dials only when no call has started yet, so repeated successful registrations do
                // not place extra calls.
                if (!hadCallLoadData) {
                    VCallManager.INSTANCE.writeLog(TAG,"onRegistration_发起打电话,callNum=$callNum")
                    loadData()
                }else{
                    VCallManager.INSTANCE.writeLog(TAG,"onRegistration_已经拨打过电话,不处理,callNum=$callNum")
                }
            }
        } else {
            if (code != 200) {
                VCallManager.INSTANCE.writeLog(TAG,"onRegistration_普通话机注册失败,不处理,code=$code")
            }else{
                VCallManager.INSTANCE.writeLog(TAG,"onRegistration_普通话机注册成功,不处理")
            }
        }

    }

    override fun onUploadLogResult(tag: String?, resultCode: Int) {
        Log.d(TAG, "onUploadLogResult() called with: tag = $tag, resultCode = $resultCode")
    }

    override fun onMessage(msg: String) {
        Log.d(TAG, "onMessage() called with: msg = $msg")
    }

    /**
     * 处理系统来电:通话中挂起或恢复通话,拨号中则挂断本次通话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSysCallEvent(event: SysCallEvent) {
        // System-call handling is switched off unless Constants.FLAG_SYSTEM_CALL is set.
        if (!Constants.FLAG_SYSTEM_CALL){
            return
        }
        val start = event.start
        Log.d(TAG, "onSysCallEvent: start=$start")
        // During a confirmed call a system call holds the call and its end resumes it; before
        // connect or after disconnect, a system call hangs up and its end is ignored.
        if (this.mCallConfirmed) {
            if (start) {
                VCallManager.INSTANCE.writeLog(TAG,"onSysCallEvent_通话中,系统来电,挂起")
                Log.d(TAG, "onSysCallEvent: 通话中,系统来电,挂起")
                VCallManager.INSTANCE.hold()
            } else {
                VCallManager.INSTANCE.writeLog(TAG,"onSysCallEvent_通话中,系统挂断电话了,恢复通话")
                Log.d(TAG, "onSysCallEvent: 通话中,系统挂断电话了,恢复通话")
                VCallManager.INSTANCE.unHold()
            }
        } else {
            if (start) {
                VCallManager.INSTANCE.writeLog(TAG,"onSysCallEvent_拨号中或者已经断开了,系统来电,挂断电话")
                Log.d(TAG, "onSysCallEvent: 拨号中或者已经断开了,系统来电,挂断电话")
                VCallManager.INSTANCE.hangUp()
            } else {
                VCallManager.INSTANCE.writeLog(TAG,"onSysCallEvent_拨号中或者已经断开了,系统挂断电话,不处理")
                Log.d(TAG, "onSysCallEvent: 拨号中或者已经断开了,系统挂断电话,不处理")
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Saves a record when the screen stops before any disconnect has saved one, for example
        // when it is left mid-call; callDuration then holds the time counted so far.
        if (mSaveDBAlready) {
            Log.d(TAG, "onStop() 已经保存过通话记录了,不处理")
        } else {
            Log.d(TAG, "onStop() 没有保存过通话记录了,需要保存")
            saveRecordToDB()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the repeating delay checks and the listener, since neither should outlive the
        // screen.
        mNetTask?.cancel()
        VCallManager.INSTANCE.writeLog(TAG,"onDestroy_拨打页面销毁,是否来自H5=$xContactId")
        VCallManager.INSTANCE.removePhoneListener(this)
        // When a contact id came with the start request, posts a JSCallEvent whose JSON carries
        // the dialed number and that id.
        if (!TextUtils.isEmpty(xContactId)){
            VCallManager.INSTANCE.writeLog(TAG,"onDestroy_当前拨打来自于H5,发通知刷新H5")
            val callBean = MakeCallBean()
            callBean.called = callNum
            callBean.xContactId = xContactId
            val toJson = Gson().toJson(callBean)
            EventBus.getDefault().post(JSCallEvent(toJson))
            Log.d(TAG, "onDestroy()来自H5页面点击进来,要给H5返回数据")
        }
    }

    private fun postSpeedUpdate(msg: Long) {
        Log.d(TAG, "NetUtils,setCallback: delayTime =$msg")
        // Queues the update onto the view's UI thread, so the text is set there whatever thread
        // NetUtils calls back on.
        binding.speedTv.post { updateSpeedText(msg) }
    }

    private fun updateSpeedText(msg: Long) {
        VCallManager.INSTANCE.writeLog(TAG,"当前网络质量=$msg")
        // A delay above 800 or exactly 0 shows the warning: 950 or 0 warns, while 300 clears the
        // text.
        if (msg > 800 || msg == 0L) {
            binding.speedTv.text = "当前网络延迟严重,可能影响通话质量"
        } else {
            binding.speedTv.text = ""
        }
    }

    // 拨打页面屏蔽返回键
    override fun onBackPressed() {
    }

}
