/* Replacement of pjsua2's CallSendDtmfParam (org.pjsip.pjsua2, see Endpoint.java): digits to send (the replacement sends them as SIP INFO). */
package org.pjsip.pjsua2;

public class CallSendDtmfParam {
    public String digits = "";
    public long duration = 160;
    public int method = pjsua_dtmf_method.PJSUA_DTMF_METHOD_SIP_INFO;
}
