/* Replacement of pjsua2's pjsip_transport_type_e (org.pjsip.pjsua2, see Endpoint.java): transport types. */
package org.pjsip.pjsua2;

public final class pjsip_transport_type_e {
    public static final int PJSIP_TRANSPORT_UDP = 1;
    public static final int PJSIP_TRANSPORT_TCP = 2;
}
