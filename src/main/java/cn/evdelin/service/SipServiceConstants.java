/*
 * Holds the action strings and extra keys that SipServiceCommand writes and SipService reads
 * through a star import, so each key is spelled once. The declared methods are callbacks that an
 * implementing class supplies.
 */
package cn.evdelin.service;

import java.util.ArrayList;

/**
 * The intents SipServiceCommand sends to SipService (actions and their extras), and the stack
 * callbacks that BroadcastEventEmitter turns into EventBus events.
 */
public interface SipServiceConstants {
    /**
     * start() sends this, but SipService.handle has no branch for it; its effect is that the
     * service gets started.
     */
    String ACTION_START = "cn.evdelin.service.START";
    String ACTION_STOP = "cn.evdelin.service.STOP";
    String ACTION_SET_ACCOUNT = "cn.evdelin.service.SET_ACCOUNT";
    String ACTION_REMOVE_ACCOUNT = "cn.evdelin.service.REMOVE_ACCOUNT";
    String ACTION_SET_STUN = "cn.evdelin.service.SET_STUN";
    String ACTION_MAKE_CALL = "cn.evdelin.service.MAKE_CALL";
    String ACTION_ACCEPT_CALL = "cn.evdelin.service.ACCEPT_CALL";
    String ACTION_DECLINE_CALL = "cn.evdelin.service.DECLINE_CALL";
    String ACTION_HANG_UP_CALLS = "cn.evdelin.service.HANG_UP_CALLS";
    String ACTION_SET_HOLD = "cn.evdelin.service.SET_HOLD";
    String ACTION_SET_MUTE = "cn.evdelin.service.SET_MUTE";
    String ACTION_SEND_DTMF = "cn.evdelin.service.SEND_DTMF";
    String ACTION_RECONNECT = "cn.evdelin.service.RECONNECT";
    String ACTION_SET_CODEC_PRIORITIES = "cn.evdelin.service.SET_CODEC_PRIORITIES";
    String ACTION_SEND_IM = "cn.evdelin.service.SEND_IM";

    /**
     * PARAM_URI carries a call target, a STUN server or a MESSAGE target, depending on the action;
     * PARAM_TEXT carries either DTMF digits or message text.
     */
    String PARAM_ACCOUNT_DATA = "accountData";
    String PARAM_ACCOUNT_ID = "accountId";
    String PARAM_CALL_ID = "callId";
    String PARAM_URI = "uri";
    String PARAM_OCC_ID = "occId";
    String PARAM_X_CONTACT_ID = "xContactId";
    String PARAM_ON = "on";
    String PARAM_TEXT = "text";

    /**
     * PROGRESS when ACTION_RECONNECT begins, then SUCCESS or FAILED from the first registration
     * result that follows.
     */
    void callReconnectionState(CallReconnectionState pConnectionState);

    void codecPriorities(ArrayList<CodecPriority> pCodecList);

    /**
     * True once all priorities are set, false on the first failure.
     */
    void codecPrioritiesSetStatus(boolean pSuccess);

    void onReceiveIceService();

    void onReceiveStunService();

    /**
     * True when the server's update_transport_type value is tcp, in any case.
     */
    void onReceiveTransportType(boolean tcpEnabled);

    void onReceiveUpdateCodec();

    void onReceiveUploadLog();
}
