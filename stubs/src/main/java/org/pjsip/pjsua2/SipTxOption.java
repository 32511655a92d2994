/* Replacement of pjsua2's SipTxOption (org.pjsip.pjsua2, see Endpoint.java): extra headers of an outgoing request. */
package org.pjsip.pjsua2;

public class SipTxOption {
    /**
     * A public field in this stub; pjsua2's Java class exposes getHeaders() instead.
     */
    public SipHeaderVector headers = new SipHeaderVector();
}
