/*
 * Subscribes itself to the default EventBus through register and unregister, and fans each event
 * out to the listeners in mListeners on the main thread. Registration, incoming call, call state,
 * message and upload-result events reach every listener. Log upload, codec, STUN, ICE and
 * transport events reach only the listeners that phones() picks out at the moment the event
 * arrives.
 */
package cn.evdelin.service

import cn.evdelin.service.manager.IVCallCallListener
import cn.evdelin.service.manager.IVCallPhoneListener
import cn.evdelin.service.manager.bean.CallStateEvent
import cn.evdelin.service.manager.bean.IceServiceEvent
import cn.evdelin.service.manager.bean.IncomingCallEvent
import cn.evdelin.service.manager.bean.RealUploadLogEvent
import cn.evdelin.service.manager.bean.ReceiveMessageEvent
import cn.evdelin.service.manager.bean.RegisterEvent
import cn.evdelin.service.manager.bean.StunServiceEvent
import cn.evdelin.service.manager.bean.TcpServiceEvent
import cn.evdelin.service.manager.bean.UpdateCodecEvent
import cn.evdelin.service.manager.bean.UploadLogEvent
import java.util.concurrent.CopyOnWriteArrayList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hands the SIP stack's EventBus events to the listeners on the main thread; the server commands
 * and inner call states go to the IVCallPhoneListener ones only. A listener added twice is held once.
 */
class BroadcastEventReceiver {

    /**
     * Copy-on-write, so a listener may add or remove listeners from inside a callback while the
     * running forEach keeps going over the old snapshot.
     */
    private val mListeners = CopyOnWriteArrayList<IVCallCallListener>()

    fun register() {
        // The isRegistered check makes a second register() do nothing, where EventBus would throw
        // for a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun unregister() = EventBus.getDefault().unregister(this)

    fun addListener(listener: IVCallCallListener) = mListeners.addIfAbsent(listener)

    fun removePhoneListener(listener: IVCallCallListener) = mListeners.remove(listener)

    /**
     * Filtered anew on each event, so it follows the current list; a listener that is not an
     * IVCallPhoneListener never gets these calls.
     */
    private fun phones() = mListeners.filterIsInstance<IVCallPhoneListener>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRegister(event: RegisterEvent) = mListeners.forEach { it.onRegistration(event.registrationStateCode) }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIncomingCall(event: IncomingCallEvent) = mListeners.forEach { it.onIncomingCall(event.displayName, event.callID) }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallState(event: CallStateEvent) {
        // Phone listeners hear the inner state, with its call id, before any listener hears
        // onCallState, so a listener of both kinds gets the inner call first.
        phones().forEach { it.onInnerCallState(event.callID, event.callStateCode, event.callStateStatus) }
        mListeners.forEach { it.onCallState(event.callStateCode, event.callStateStatus) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: ReceiveMessageEvent) = mListeners.forEach { it.onMessage(event.content) }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadLogResult(event: RealUploadLogEvent) = mListeners.forEach { it.onUploadLogResult(event.tag, event.res) }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadLog(event: UploadLogEvent) = phones().forEach { it.onServiceUploadLog() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCodec(event: UpdateCodecEvent) = phones().forEach { it.onServiceUpdateCodec() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStun(event: StunServiceEvent) = phones().forEach { it.onServiceUpdateStun() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIce(event: IceServiceEvent) = phones().forEach { it.onServiceUpdateIce() }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransportType(event: TcpServiceEvent) = phones().forEach { it.onServiceUpdateTransportType(event.tcp) }
}
