/* Replacement of pjsua2's AccountNatConfig (org.pjsip.pjsua2, see Endpoint.java): ICE and STUN use (kept as state: the media is a stand-in). */
package org.pjsip.pjsua2;

public class AccountNatConfig {
    public boolean iceEnabled;
    public int sipStunUse = pjsua_stun_use.PJSUA_STUN_USE_DEFAULT;
    public int mediaStunUse = pjsua_stun_use.PJSUA_STUN_USE_DEFAULT;
}
