/* Replacement of pjsua2's CallSendDtmfParam (org.pjsip.pjsua2, see Endpoint.java): digits to send (as SIP INFO here). */
package org.pjsip.pjsua2;

public class CallSendDtmfParam {
    public String digits = "";
}
