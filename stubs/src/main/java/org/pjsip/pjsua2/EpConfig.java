/* Replacement of pjsua2's EpConfig (org.pjsip.pjsua2, see Endpoint.java): the endpoint's settings. */
package org.pjsip.pjsua2;

public class EpConfig {
    /**
     * A public field in this stub; pjsua2's Java class exposes getUaConfig() and getLogConfig()
     * instead.
     */
    public UaConfig uaConfig = new UaConfig();
    public LogConfig logConfig = new LogConfig();
}
