/*
 * Turns each SIP stack callback into an event object and posts it on EventBus's process-wide
 * default bus, where any subscriber registered for that event type receives it. The class keeps no
 * state of its own; each method only wraps its arguments. outgoingCall posts nothing, and
 * receiveMessage drops empty content. Only callMediaState and callState are synchronized, so only
 * those two serialize posting against each other on one instance.
 */
package cn.evdelin.service;

import android.text.TextUtils;

import cn.evdelin.service.manager.bean.CallMediaStateEvent;
import cn.evdelin.service.manager.bean.CallReconnectionStateEvent;
import cn.evdelin.service.manager.bean.CallStateEvent;
import cn.evdelin.service.manager.bean.CodecPriorityEvent;
import cn.evdelin.service.manager.bean.CodecPriorityResEvent;
import cn.evdelin.service.manager.bean.IceServiceEvent;
import cn.evdelin.service.manager.bean.IncomingCallEvent;
import cn.evdelin.service.manager.bean.ReceiveMessageEvent;
import cn.evdelin.service.manager.bean.RegisterEvent;
import cn.evdelin.service.manager.bean.StackStatusEvent;
import cn.evdelin.service.manager.bean.StunServiceEvent;
import cn.evdelin.service.manager.bean.TcpServiceEvent;
import cn.evdelin.service.manager.bean.UpdateCodecEvent;
import cn.evdelin.service.manager.bean.UploadLogEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class BroadcastEventEmitter implements SipServiceConstants {


    @Override
    public void callReconnectionState(CallReconnectionState pConnectionState) {
        // The reconnection state is forwarded as it is, wrapped in its own event type so
        // subscribers can tell it apart from other call events.
        EventBus.getDefault().post(new CallReconnectionStateEvent(pConnectionState));
    }

    /**
     * 通话媒体状态变化
     */
    public synchronized void callMediaState(String fromURI, int connectId, MediaState mediaState, boolean on) {
        // Media changes are reported per connection. The on flag tells subscribers whether the
        // given media state started or stopped for that connectId.
        EventBus.getDefault().post(new CallMediaStateEvent(fromURI, connectId, mediaState, on));
    }

    /**
     * 通话状态变化 (连接 / 挂断)
     */
    public synchronized void callState(String uri, int connectId, int callState, int callStatusCode, long connectTimer) {
        // The state, the status code and connectTimer are passed through raw. Subscribers must
        // interpret these numbers themselves.
        EventBus.getDefault().post(new CallStateEvent(uri, connectId, callState, callStatusCode, connectTimer));
    }

    @Override
    public void codecPriorities(ArrayList<CodecPriority> pCodecList) {
        // Reports the current codec priority list, while codecPrioritiesSetStatus below reports
        // only whether setting it worked.
        EventBus.getDefault().post(new CodecPriorityEvent(pCodecList));
    }

    @Override
    public void codecPrioritiesSetStatus(boolean pSuccess) {
        EventBus.getDefault().post(new CodecPriorityResEvent(pSuccess));
    }

    /**
     * 外呼
     */
    public void outgoingCall(String fromURI, int connectId, String targetURI) {
    }

    /**
     * 来电
     */
    public void incomingCall(String fromURI, int connectId, String fromDisplay, String sourceURI, boolean stereoEnabled) {
        // Only the display name and connectId reach subscribers. The fromURI, sourceURI and
        // stereoEnabled values are not included in the event.
        EventBus.getDefault().post(new IncomingCallEvent(fromDisplay, connectId));
    }

    @Override
    public void onReceiveIceService() {
        // This event carries no payload, so its type alone is the signal. The same holds for the
        // STUN, update codec and upload log events.
        EventBus.getDefault().post(new IceServiceEvent());
    }

    @Override
    public void onReceiveStunService() {
        EventBus.getDefault().post(new StunServiceEvent());
    }

    @Override
    public void onReceiveTransportType(boolean tcpEnabled) {
        // Subscribers learn from the flag whether the transport should be TCP.
        EventBus.getDefault().post(new TcpServiceEvent(tcpEnabled));
    }

    @Override
    public void onReceiveUpdateCodec() {
        EventBus.getDefault().post(new UpdateCodecEvent());
    }

    @Override
    public void onReceiveUploadLog() {
        EventBus.getDefault().post(new UploadLogEvent());
    }


    /**
     * 接收消息回调
     */
    public void receiveMessage(String pContent) {
        // TextUtils.isEmpty is true for both null and "", so neither produces an event.
        if (TextUtils.isEmpty(pContent)) return;
        EventBus.getDefault().post(new ReceiveMessageEvent(pContent));
    }

    /**
     * 注册状态回调
     */
    public void registrationState(String pAccount, String pHost, int code) {
        // The code is forwarded unchanged, and its meaning is left to the RegisterEvent
        // subscriber.
        EventBus.getDefault().post(new RegisterEvent(pAccount, pHost, code));
    }

    /**
     * 协议栈启动状态
     */
    public void stackStatus(boolean started) {
        // A single flag carries both outcomes: true means the stack started, false means it did
        // not.
        EventBus.getDefault().post(new StackStatusEvent(started));
    }
}
