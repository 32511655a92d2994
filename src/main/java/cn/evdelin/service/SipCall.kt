package cn.evdelin.service

import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.CallSendDtmfParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code

/**
 * One call of a SipAccount. Hold is a re-INVITE; mute is kept as state because the capture device
 * is a stand-in.
 */
class SipCall(private val account: SipAccount, callId: Int) : Call(account, callId) {

    /**
     * 0 until the call is first confirmed. It is then kept, since later re-INVITEs also end
     * confirmed.
     */
    private var mConnectTimestamp = 0L
    private var mHold = false

    override fun onCallState(prm: OnCallStateParam) {
        // Read once, so the check and the report see the same snapshot.
        val info = info
        if (info.state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED && mConnectTimestamp == 0L) {
            mConnectTimestamp = System.currentTimeMillis()
        }
        account.callState(this, info, mConnectTimestamp)
    }

    fun answer(code: Int) = answer(CallOpParam(true).also { it.statusCode = code })

    fun decline() = hangup(CallOpParam(true).also { it.statusCode = pjsip_status_code.PJSIP_SC_DECLINE })

    fun hold(on: Boolean) {
        offer(on)
        // Set only after the re-INVITE is sent, so a throwing offer leaves mHold and the reported
        // state unchanged.
        mHold = on
        account.mediaState(this, MediaState.LOCAL_HOLD, on)
    }

    fun mute(on: Boolean) = account.mediaState(this, MediaState.LOCAL_MUTE, on)

    fun dtmf(digits: String) = sendDtmf(CallSendDtmfParam().also { it.digits = digits })

    /** Offers the call again from the new address, keeping a hold. */
    fun reconnect() {
        // Only confirmed calls are offered again; calls still being set up are left alone.
        if (info.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) return
        offer(mHold)
    }

    /** A re-INVITE, holding the call or not. */
    private fun offer(hold: Boolean) {
        // Unhold is a plain re-INVITE.
        if (hold) setHold(CallOpParam(true)) else reinvite(CallOpParam(true))
    }
}
