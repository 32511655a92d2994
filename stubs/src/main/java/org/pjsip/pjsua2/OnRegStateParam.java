/* Replacement of pjsua2's OnRegStateParam (org.pjsip.pjsua2, see Endpoint.java): the status code of a REGISTER. */
package org.pjsip.pjsua2;

public class OnRegStateParam {
    /**
     * A public field in this stub; pjsua2's Java class exposes getCode() instead.
     */
    public int code;
}
