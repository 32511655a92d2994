/* Replacement of pjsua2's pjsip_status_code (org.pjsip.pjsua2, see Endpoint.java): the status codes the app sends. */
package org.pjsip.pjsua2;

public final class pjsip_status_code {
    public static final int PJSIP_SC_RINGING = 180;
    public static final int PJSIP_SC_OK = 200;
    public static final int PJSIP_SC_DECLINE = 603;
}
