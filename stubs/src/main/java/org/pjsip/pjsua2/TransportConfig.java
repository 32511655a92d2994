/* Replacement of pjsua2's TransportConfig (org.pjsip.pjsua2, see Endpoint.java): a transport's settings (it listens on a free port). */
package org.pjsip.pjsua2;

public class TransportConfig {
}
