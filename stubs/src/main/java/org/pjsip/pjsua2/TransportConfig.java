/* Replacement of pjsua2's TransportConfig (org.pjsip.pjsua2, see Endpoint.java): a transport's local port (0: any free port). */
package org.pjsip.pjsua2;

public class TransportConfig {
    public long port;
}
