/* Replacement of pjsua2's SendInstantMessageParam (org.pjsip.pjsua2, see Endpoint.java): the text of a MESSAGE (text/plain). */
package org.pjsip.pjsua2;

public class SendInstantMessageParam {
    /**
     * A public field in this stub; pjsua2's Java class uses getContent() and setContent() instead.
     */
    public String content = "";
}
