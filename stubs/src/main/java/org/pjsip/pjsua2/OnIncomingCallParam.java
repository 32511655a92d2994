/* Replacement of pjsua2's OnIncomingCallParam (org.pjsip.pjsua2, see Endpoint.java): the id of a new incoming call; new Call(account, callId) takes it. */
package org.pjsip.pjsua2;

public class OnIncomingCallParam {
    /**
     * A public field in this stub; pjsua2's Java class exposes getCallId() instead.
     */
    public int callId;
}
