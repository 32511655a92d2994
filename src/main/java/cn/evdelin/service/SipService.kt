/*
 * onCreate creates a BackgroundService and posts all work to it: starting the stack, each intent
 * from onStartCommand, and stopping the stack in onDestroy. Because startStack is posted first,
 * every command runs after the endpoint exists or has failed to start. handle() looks up the
 * account and call named by the intent's extras before it branches, so an unknown account or call
 * id turns that command into nothing. SipAccount objects call back into emitter, stunServer and
 * onServerMessage.
 */
package cn.evdelin.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import cn.evdelin.service.SipServiceConstants.*
import cn.evdelin.service.manager.SingleInstanceUtils
import java.util.concurrent.ConcurrentHashMap
import org.pjsip.pjsua2.pjsip_status_code

/**
 * The SIP line. Runs SipServiceCommand's intents in order on one worker thread against the pjsua2
 * endpoint, and reports the stack's events through BroadcastEventEmitter. Server commands come as
 * SIP MESSAGEs (onServerMessage).
 */
class SipService : Service() {

    companion object {
        private const val TAG = "SipService"
    }

    val emitter = BroadcastEventEmitter()
    var stunServer: String? = null
        private set
    /**
     * Keyed by SipAccountData.idUri, the same string SipServiceCommand sends as accountId.
     */
    private val mAccounts = ConcurrentHashMap<String, SipAccount>()
    private var mBackground: BackgroundService? = null
    private var mEndpoint: SipEndpoint? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mBackground = BackgroundService().apply { post { startStack() } }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) mBackground?.post { handle(intent) }
        // With START_STICKY a restarted service can get a null intent, which is skipped.
        return START_STICKY
    }

    override fun onDestroy() {
        // Stopping is queued behind the commands still pending.
        mBackground?.post { stopStack() }
        mBackground?.releaseSip()
        super.onDestroy()
    }

    private fun startStack() {
        try {
            mEndpoint = SingleInstanceUtils.INSTANCE.fetchEndpoint(this)
            // Priorities stored by an earlier setCodecPriorities are applied at each start.
            SharedPreferencesHelper.getInstance().codecPriorities?.let { setCodecPriorities(it) }
            emitter.stackStatus(true)
        } catch (e: Exception) {
            Logger.error(TAG, "startStack 协议栈启动失败", e)
            emitter.stackStatus(false)
        }
    }

    private fun stopStack() {
        // Accounts are only dropped from the map here; the endpoint release follows.
        mAccounts.clear()
        try {
            SingleInstanceUtils.INSTANCE.releaseEndpoint()
        } catch (e: Exception) {
            Logger.error(TAG, "stopStack", e)
        }
        mEndpoint = null
        emitter.stackStatus(false)
    }

    private fun handle(intent: Intent) {
        try {
            val accountId = intent.getStringExtra(PARAM_ACCOUNT_ID)
            val account = accountId?.let { mAccounts[it] }
            val call = account?.call(intent.getIntExtra(PARAM_CALL_ID, -1))
            when (intent.action) {
                // A missing extra makes this cast throw, and the catch below logs it.
                ACTION_SET_ACCOUNT -> setAccount(intent.getSerializableExtra(PARAM_ACCOUNT_DATA) as SipAccountData)
                // Removed from the map first, then deleted; an unknown id does nothing.
                ACTION_REMOVE_ACCOUNT -> accountId?.let { mAccounts.remove(it) }?.delete()
                // Only stored; SipEndpoint reads it when the endpoint is created, so it takes
                // effect at the next start.
                ACTION_SET_STUN -> stunServer = intent.getStringExtra(PARAM_URI)
                // A missing URI makes the !! throw, logged by the catch below like any other
                // failure.
                ACTION_MAKE_CALL -> account?.makeCall(intent.getStringExtra(PARAM_URI)!!,
                    intent.getStringExtra(PARAM_OCC_ID), intent.getStringExtra(PARAM_X_CONTACT_ID))
                ACTION_ACCEPT_CALL -> call?.answer(pjsip_status_code.PJSIP_SC_OK)
                ACTION_DECLINE_CALL -> call?.decline()
                ACTION_HANG_UP_CALLS -> account?.hangUpCalls()
                ACTION_SET_HOLD -> call?.hold(intent.getBooleanExtra(PARAM_ON, false))
                ACTION_SET_MUTE -> call?.mute(intent.getBooleanExtra(PARAM_ON, false))
                ACTION_SEND_DTMF -> call?.dtmf(intent.getStringExtra(PARAM_TEXT)!!)
                ACTION_RECONNECT -> {
                    // PROGRESS goes out before any account re-registers; each account's next
                    // registration result then reports SUCCESS or FAILED.
                    emitter.callReconnectionState(CallReconnectionState.PROGRESS)
                    mAccounts.values.forEach { it.reconnect() }
                }
                ACTION_SET_CODEC_PRIORITIES ->
                    SharedPreferencesHelper.getInstance().codecPriorities?.let { setCodecPriorities(it) }
                ACTION_SEND_IM -> account?.sendIM(intent.getStringExtra(PARAM_URI)!!, intent.getStringExtra(PARAM_TEXT)!!)
                ACTION_STOP -> {
                    // stopSelf leads to onDestroy, which posts stopStack once more.
                    stopStack()
                    stopSelf()
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "handle ${intent.action}", e)
        }
    }

    private fun setAccount(data: SipAccountData) {
        val account = mAccounts[data.idUri]
        if (account != null) {
            account.modify(data)
        } else {
            mAccounts[data.idUri] = SipAccount(this, data).also { it.create() }
        }
    }

    private fun setCodecPriorities(codecs: ArrayList<CodecPriority>) {
        // Before the endpoint has started, the priorities are skipped and no status is sent.
        val endpoint = mEndpoint ?: return
        try {
            // A failing codec stops the rest and reports false, while the codecs before it stay
            // set.
            codecs.forEach { endpoint.codecSetPriority(it.codecName, it.priority) }
            emitter.codecPrioritiesSetStatus(true)
        } catch (e: Exception) {
            emitter.codecPrioritiesSetStatus(false)
        }
    }

    /**
     * A MESSAGE from the server. A server command is one line "key=value" (README): update_codec,
     * update_transport_type, update_stun_ip, update_ice_ip (an empty address turns STUN/ICE off),
     * log_upload; the value goes to the setting of that name. Any other text
     * reaches the listeners' onMessage.
     */
    fun onServerMessage(body: String) {
        val prefs = SharedPreferencesHelper.getInstance()
        val text = body.trim()
        val key = text.substringBefore('=')
        val value = text.substringAfter('=', "").trim()
        // Text that matches no key, such as a plain chat line, goes to receiveMessage trimmed.
        when (key) {
            "update_codec" -> {
                prefs.setUpdateCodeC(value)
                emitter.onReceiveUpdateCodec()
            }
            "update_transport_type" -> {
                prefs.setTransportType(value)
                // Case-insensitive: tcp or TCP turns TCP on, and any other value turns it off.
                emitter.onReceiveTransportType(value.equals("tcp", true))
            }
            "update_stun_ip" -> {
                prefs.setStunService(value)
                // "update_stun_ip=" stores an empty address and turns STUN off.
                prefs.setStunEnable(value.isNotEmpty())
                emitter.onReceiveStunService()
            }
            "update_ice_ip" -> {
                prefs.setICEStunService(value)
                prefs.setIceEnable(value.isNotEmpty())
                emitter.onReceiveIceService()
            }
            "log_upload" -> {
                prefs.setLogUpload(true)
                emitter.onReceiveUploadLog()
            }
            else -> emitter.receiveMessage(text)
        }
    }
}
