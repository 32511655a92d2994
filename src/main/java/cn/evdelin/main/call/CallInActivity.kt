/*
 * Shows an incoming call from start() until the call ends, with the caller carried in the "name"
 * extra. initView registers the activity with VCallManager, and onDestroy removes it, so
 * onCallState drives the screen only in between. CONFIRMED sets mCallConfirmed, hides preCallCl
 * and starts CallOutModel's timer. DISCONNECTED closes the screen. mCallConfirmed gates the
 * keypad's DTMF and decides whether a system call hangs up or holds. accept() hides the caller
 * panel at once, but the flag waits for the state callback.
 */
package cn.evdelin.main.call

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.c.Constants
import cn.evdelin.main.databinding.ActivityCallInBinding
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils.setDClickListener
import cn.evdelin.phone.SysCallEvent
import cn.evdelin.service.manager.IVCallCallListener
import cn.evdelin.service.manager.SipStateCode
import cn.evdelin.service.manager.VCallManager
import com.evdelin.common.utils.dp2px
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The incoming call: first the caller with accept and decline (preCallCl), then, once accepted,
 * the call with its timer, mute, speaker and keypad (DTMF). The call's end closes it.
 */
class CallInActivity : BaseActivity(), IVCallCallListener {

    companion object {
        const val TAG = "CallInActivity"
        fun start(context: Context, displayName: String) {
            val intent = Intent(context, CallInActivity::class.java)
            intent.putExtra("name", displayName)
            context.startActivity(intent)
        }
    }

    private var _binding: ActivityCallInBinding? = null
    private val binding get() = _binding!!

    /**
     * Read once, on first use; it is null when the extra is missing. It serves as both the shown
     * number and the log value.
     */
    private val callNum: String? by lazy { intent.getStringExtra("name") }

    private val model by lazy { getViewModel(CallOutModel::class.java) }

    private val mNumAdapter by lazy { NumAdapter(::clickNum) }

    /**
     * Set only by a CONFIRMED state and cleared by DISCONNECTED.
     */
    private var mCallConfirmed = false

    override fun setContentLayout() {
        _binding = ActivityCallInBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }

    override fun initView() {
        VCallManager.INSTANCE.writeLog(TAG, "initView_来电页面,callNum=$callNum")
        // The caller panel and the in-call view both show the same caller.
        binding.prePhoneNumTv.text = callNum
        binding.phoneNumTv.text = callNum
        binding.rv.layoutManager = GridLayoutManager(this, 3)
        val margin = (AppUtils.deviceWidth() - AppUtils.dp2px(246f)) / 2
        binding.rv.addItemDecoration(GridSpaceItemDecoration(3, dp2px(18f), margin))
        binding.rv.adapter = mNumAdapter
        mNumAdapter.setList(arrayListOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"))
        // The keypad starts hidden; only boardCb shows it.
        binding.rv.visibility = View.GONE
        // Two views accept and two decline, so either control of each pair works.
        binding.acceptTv.setDClickListener { accept() }
        binding.callView.setDClickListener { accept() }
        binding.declineTv.setDClickListener { decline() }
        binding.declineView.setDClickListener { decline() }
        binding.closeView.setDClickListener {
            VCallManager.INSTANCE.writeLog(TAG, "closeView,挂断来电")
            // Hangs up and then finishes, whereas decline() uses declineCall.
            VCallManager.INSTANCE.hangUp()
            finish()
        }
        binding.boardCb.setOnCheckedChangeListener { _, isChecked ->
            binding.rv.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        // Unchecking fires boardCb's listener, which hides the pad.
        binding.hideTv.setDClickListener { binding.boardCb.isChecked = false }
        binding.mutCb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) VCallManager.INSTANCE.mute() else VCallManager.INSTANCE.unMute()
        }
        // The checked state is passed straight to setSpeakModel.
        binding.hungCb.setOnCheckedChangeListener { _, isChecked ->
            VCallManager.INSTANCE.setSpeakModel(isChecked)
        }
        // Paired with removePhoneListener in onDestroy.
        VCallManager.INSTANCE.addPhoneListener(this)
    }

    private fun accept() {
        VCallManager.INSTANCE.writeLog(TAG, "accept,接听来电callNum=$callNum")
        VCallManager.INSTANCE.acceptCall()
        // mCallConfirmed stays false until onCallState reports CONFIRMED, so key taps send no DTMF
        // in between.
        binding.preCallCl.visibility = View.GONE
    }

    private fun decline() {
        VCallManager.INSTANCE.writeLog(TAG, "decline,拒接来电callNum=$callNum")
        VCallManager.INSTANCE.declineCall()
        // Finishes without waiting for a DISCONNECTED state.
        finish()
    }

    private fun clickNum(num: String) {
        // Taps made before the call is confirmed are dropped.
        if (mCallConfirmed) {
            VCallManager.INSTANCE.sendDTMF(num)
        }
    }

    override fun onCallState(callStateCode: Int, callStatusCode: Int) {
        Log.d(TAG, "onCallState: callStateCode=$callStateCode, callStatusCode=$callStatusCode")
        // 5: 已接通, 6: 通话结束
        if (callStateCode == SipStateCode.VCALL_INV_STATE_CONFIRMED) {
            mCallConfirmed = true
            // Setting GONE again does nothing when accept() has already hidden the panel.
            binding.preCallCl.visibility = View.GONE
            // Only the formatted text is used; the callback's second argument is ignored.
            model.inCallTimeUpdate { text, _ -> binding.timeTv.text = text }
        } else if (callStateCode == SipStateCode.VCALL_INV_STATE_DISCONNECTED) {
            mCallConfirmed = false
            AlertTools.alert("电话断开")
            // The alert is shown before finishing, so the user sees why the screen closed.
            finish()
        }
    }

    /**
     * These callbacks are required by IVCallCallListener and are left empty.
     */
    override fun onIncomingCall(fromUser: String?, callId: Int) {}

    override fun onMessage(data: String) {}

    override fun onRegistration(regIsActive: Int) {}

    override fun onUploadLogResult(path: String?, uploadResult: Int) {}

    /** A system call holds a call in progress and hangs up one still ringing, as on the outgoing screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSysCallEvent(event: SysCallEvent) {
        // With the flag off, system calls never affect this call.
        if (!Constants.FLAG_SYSTEM_CALL) {
            return
        }
        when {
            // Before confirmation, a starting system call hangs up and an ending one does nothing;
            // once confirmed, start holds and end unholds.
            !mCallConfirmed -> if (event.start) VCallManager.INSTANCE.hangUp()
            event.start -> VCallManager.INSTANCE.hold()
            else -> VCallManager.INSTANCE.unHold()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener keeps later state callbacks from touching the released binding.
        VCallManager.INSTANCE.removePhoneListener(this)
        _binding = null
    }
}
