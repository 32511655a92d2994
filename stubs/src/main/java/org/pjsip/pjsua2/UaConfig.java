/* Replacement of pjsua2's UaConfig (org.pjsip.pjsua2, see Endpoint.java): User-Agent header and STUN servers (kept, no STUN requests). */
package org.pjsip.pjsua2;

public class UaConfig {
    /**
     * Public fields in this stub; pjsua2's Java class uses getters and setters such as
     * setUserAgent() instead.
     */
    public String userAgent = "";
    public StringVector stunServer = new StringVector();
}
