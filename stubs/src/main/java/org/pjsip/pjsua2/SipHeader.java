/* Replacement of pjsua2's SipHeader (org.pjsip.pjsua2, see Endpoint.java): one header name and value. */
package org.pjsip.pjsua2;

public class SipHeader {
    /**
     * Public fields in this stub; pjsua2's Java class uses getHName() and setHName() instead, and
     * the same for hValue.
     */
    public String hName;
    public String hValue;
}
