/*
 * Extends the pjsua2 Account: create() and modify() build an AccountConfig from the current
 * SipAccountData, and the stack's callbacks go on to service.emitter. Calls are created here,
 * incoming in onIncomingCall and outgoing in makeCall, but they enter mCalls only when SipCall
 * reports a state through callState, which also drops them on disconnect. reconnect() sets a flag
 * so that the next onRegState also reports the reconnection result.
 */
package cn.evdelin.service

import cn.evdelin.service.manager.SingleInstanceUtils
import java.util.concurrent.ConcurrentHashMap
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.BuddyConfig
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.MyBuddy
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.OnRegStateParam
import org.pjsip.pjsua2.SendInstantMessageParam
import org.pjsip.pjsua2.SipHeader
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code
import org.pjsip.pjsua2.pjsua_stun_use

/**
 * One SIP account of SipService, set up from SipAccountData: registers, rings on incoming calls,
 * places calls and sends MESSAGEs, and holds its calls by id.
 */
class SipAccount(private val service: SipService, private var data: SipAccountData) : Account() {

    /**
     * Live calls by pjsua call id, filled and emptied only by callState.
     */
    private val mCalls = ConcurrentHashMap<Int, SipCall>()
    /**
     * Set by reconnect() and cleared by the first registration result after it, so only that one
     * result counts as SUCCESS or FAILED.
     */
    private var mReconnecting = false

    fun create() = create(config())

    fun modify(newData: SipAccountData) {
        data = newData
        modify(config())
    }

    private fun config() = AccountConfig().apply {
        idUri = data.idUri
        // For example, host h and port 5060 give sip:h:5060.
        regConfig.registrarUri = "sip:${data.host}:${data.port}"
        regConfig.timeoutSec = data.regExpirationTimeout.toLong()
        regConfig.firstRetryIntervalSec = data.regFirstRetryInterval.toLong()
        regConfig.retryIntervalSec = data.regRetryInterval.toLong()
        sipConfig.authCreds.add(AuthCredInfo("digest", data.realm, data.username, 0, data.password))
        // The transport ids are stored when the endpoint is created, so the endpoint must exist
        // before an account is created or modified.
        sipConfig.transportId = if (data.tcpTransport) SingleInstanceUtils.INSTANCE.mTcpTransportId
        else SingleInstanceUtils.INSTANCE.mUdpTransportId
        natConfig.iceEnabled = data.ice
        natConfig.sipStunUse = if (data.stun) pjsua_stun_use.PJSUA_STUN_USE_DEFAULT else pjsua_stun_use.PJSUA_STUN_USE_DISABLED
        // Media uses the same STUN choice as SIP signalling.
        natConfig.mediaStunUse = natConfig.sipStunUse
    }

    override fun onRegState(prm: OnRegStateParam) {
        // Any code other than 200 OK, such as 408 or 401, counts as a failed reconnection.
        if (mReconnecting) {
            mReconnecting = false
            service.emitter.callReconnectionState(
                if (prm.code == pjsip_status_code.PJSIP_SC_OK) CallReconnectionState.SUCCESS else CallReconnectionState.FAILED)
        }
        service.emitter.registrationState(data.username, data.host, prm.code)
    }

    override fun onIncomingCall(prm: OnIncomingCallParam) {
        val call = SipCall(this, prm.callId)
        // Answers 180 Ringing at once; accepting later sends 200 OK through SipService's
        // ACTION_ACCEPT_CALL.
        call.answer(pjsip_status_code.PJSIP_SC_RINGING)
        val remote = call.info.remoteUri
        // The display name is the quoted part of the remote URI, else the user part after sip:,
        // else the whole URI; "Desk" <sip:100@h> gives Desk, and <sip:100@h> gives 100.
        val name = Regex("\"([^\"]+)\"").find(remote)?.groupValues?.get(1)
            ?: Regex("sip:([^@;>]+)").find(remote)?.groupValues?.get(1) ?: remote
        service.emitter.incomingCall(remote, prm.callId, name, remote, false)
    }

    override fun onInstantMessage(prm: OnInstantMessageParam) = service.onServerMessage(prm.msgBody)

    fun makeCall(sipUri: String, occId: String?, xContactId: String?) {
        val prm = CallOpParam(true)
        mapOf("X-Occ-Id" to occId, "X-Contact-Id" to xContactId).forEach { (name, value) ->
            if (!value.isNullOrEmpty()) prm.txOption.headers.add(SipHeader().apply { hName = name; hValue = value })
        }
        // Id -1 lets pjsua assign the id when the call is placed.
        SipCall(this, -1).makeCall(sipUri, prm)
    }

    fun call(callId: Int): SipCall? = mCalls[callId]

    /** Called by the call on each state change; keeps the live calls and reports the state. */
    fun callState(call: SipCall, info: CallInfo, connectTimestamp: Long) {
        if (info.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) mCalls.remove(info.id) else mCalls[info.id] = call
        service.emitter.callState(data.idUri, info.id, info.state, info.lastStatusCode, connectTimestamp)
    }

    fun mediaState(call: SipCall, state: MediaState, on: Boolean) =
        service.emitter.callMediaState(data.idUri, call.id, state, on)

    fun hangUpCalls() = mCalls.values.forEach { it.hangup(CallOpParam(true)) }

    fun reconnect() {
        mReconnecting = true
        setRegistration(true)
        mCalls.values.forEach { it.reconnect() }
    }

    /** To the server's address (the registrar's host and port) unless serverUrl names a port. */
    fun sendIM(serverUrl: String, msg: String) {
        // A colon means serverUrl carries its own port: "h:5080" gives sip:h:5080, while "h" gives
        // sip:h plus the account's port.
        val uri = if (serverUrl.contains(':')) "sip:$serverUrl" else "sip:$serverUrl:${data.port}"
        MyBuddy().apply {
            create(this@SipAccount, BuddyConfig().also { it.uri = uri })
            sendInstantMessage(SendInstantMessageParam().also { it.content = msg })
            // The buddy exists only to send this one message and is deleted straight after.
            delete()
        }
    }
}
