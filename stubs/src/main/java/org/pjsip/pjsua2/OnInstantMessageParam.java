/* Replacement of pjsua2's OnInstantMessageParam (org.pjsip.pjsua2, see Endpoint.java): the text of a MESSAGE received. */
package org.pjsip.pjsua2;

public class OnInstantMessageParam {
    /**
     * A public field in this stub; pjsua2's Java class exposes getMsgBody() instead.
     */
    public String msgBody;
}
