/* Replacement of pjsua2's BuddyConfig (org.pjsip.pjsua2, see Endpoint.java): the buddy's URI. */
package org.pjsip.pjsua2;

public class BuddyConfig {
    public String uri = "";
}
