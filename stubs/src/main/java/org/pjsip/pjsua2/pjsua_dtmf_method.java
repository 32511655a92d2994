/* Replacement of pjsua2's pjsua_dtmf_method (org.pjsip.pjsua2, see Endpoint.java): how DTMF is sent. */
package org.pjsip.pjsua2;

public final class pjsua_dtmf_method {
    public static final int PJSUA_DTMF_METHOD_SIP_INFO = 1;
}
