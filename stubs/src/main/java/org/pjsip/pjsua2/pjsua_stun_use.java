/* Replacement of pjsua2's pjsua_stun_use (org.pjsip.pjsua2, see Endpoint.java): whether an account uses the STUN servers. */
package org.pjsip.pjsua2;

public final class pjsua_stun_use {
    public static final int PJSUA_STUN_USE_DEFAULT = 0;
    public static final int PJSUA_STUN_USE_DISABLED = 1;
}
