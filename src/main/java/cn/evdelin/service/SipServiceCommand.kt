package cn.evdelin.service

import android.content.Context
import android.content.Intent
import cn.evdelin.service.SipServiceConstants.*

/**
 * The app's requests to the SIP line: each is an intent to SipService, which runs them in order on
 * its worker thread. accountId is the account's id URI, "sip:user@server".
 */
class SipServiceCommand(private val context: Context) {

    private fun send(action: String, extras: Intent.() -> Unit = {}) {
        // Starts the service if needed. SipService queues the intents in arrival order.
        context.startService(Intent(context, SipService::class.java).setAction(action).apply(extras))
    }

    // SipService has no branch for START; starting the service is the effect, as onCreate starts
    // the stack.
    fun start() = send(ACTION_START)

    fun stop() = send(ACTION_STOP)

    /** Adds the account and registers it; an account with the same id URI is modified instead. */
    fun setAccount(data: SipAccountData?) = send(ACTION_SET_ACCOUNT) { putExtra(PARAM_ACCOUNT_DATA, data) }

    // Same as setAccount: modifying an existing account registers it again.
    fun refreshRegistration(data: SipAccountData?) = setAccount(data)

    /** Unregisters and removes the account. */
    fun removeAccount(accountId: String?) = send(ACTION_REMOVE_ACCOUNT) { putExtra(PARAM_ACCOUNT_ID, accountId) }

    /** The STUN server the endpoint is started with. */
    fun setStunService(stunServer: String?) = send(ACTION_SET_STUN) { putExtra(PARAM_URI, stunServer) }

    /** occId and xContactId travel as the INVITE's X-Occ-Id and X-Contact-Id headers. */
    fun makeCall(accountId: String?, sipUri: String, occId: String?, xContactId: String?) = send(ACTION_MAKE_CALL) {
        putExtra(PARAM_ACCOUNT_ID, accountId)
        putExtra(PARAM_URI, sipUri)
        putExtra(PARAM_OCC_ID, occId)
        putExtra(PARAM_X_CONTACT_ID, xContactId)
    }

    fun acceptIncomingCall(accountId: String?, callId: Int) = callAction(ACTION_ACCEPT_CALL, accountId, callId)

    fun declineIncomingCall(accountId: String?, callId: Int) = callAction(ACTION_DECLINE_CALL, accountId, callId)

    fun hangUpActiveCalls(accountId: String?) = send(ACTION_HANG_UP_CALLS) { putExtra(PARAM_ACCOUNT_ID, accountId) }

    fun setCallHold(accountId: String?, callId: Int, hold: Boolean) =
        callAction(ACTION_SET_HOLD, accountId, callId) { putExtra(PARAM_ON, hold) }

    fun setCallMute(accountId: String?, callId: Int, mute: Boolean) =
        callAction(ACTION_SET_MUTE, accountId, callId) { putExtra(PARAM_ON, mute) }

    fun sendDTMF(accountId: String?, callId: Int, dtmf: String) =
        callAction(ACTION_SEND_DTMF, accountId, callId) { putExtra(PARAM_TEXT, dtmf) }

    /** After a network change: re-register every account and re-offer the confirmed calls. */
    fun reconnectCall() = send(ACTION_RECONNECT)

    /** Stored (SharedPreferencesHelper), so the endpoint also applies them when it next starts. */
    fun setCodecPriorities(codecPriorities: ArrayList<CodecPriority>) {
        // Saved before the intent is sent, so the service reads the new list when the intent
        // arrives.
        SharedPreferencesHelper.getInstance().saveCodecPriorities(codecPriorities)
        send(ACTION_SET_CODEC_PRIORITIES)
    }

    /** A SIP MESSAGE from the account to the server (host of the account's registrar, its port). */
    fun sendIM(accountId: String?, serverUrl: String?, msg: String) = send(ACTION_SEND_IM) {
        putExtra(PARAM_ACCOUNT_ID, accountId)
        putExtra(PARAM_URI, serverUrl)
        putExtra(PARAM_TEXT, msg)
    }

    private fun callAction(action: String, accountId: String?, callId: Int, extras: Intent.() -> Unit = {}) =
        send(action) {
            putExtra(PARAM_ACCOUNT_ID, accountId)
            // SipService looks the call up under this account; an unknown pair does nothing.
            putExtra(PARAM_CALL_ID, callId)
            extras()
        }
}
