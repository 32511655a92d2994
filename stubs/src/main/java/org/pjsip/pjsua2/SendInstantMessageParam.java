/* Replacement of pjsua2's SendInstantMessageParam (org.pjsip.pjsua2, see Endpoint.java): the text of a MESSAGE. */
package org.pjsip.pjsua2;

public class SendInstantMessageParam {
    public String contentType = "text/plain";
    public String content = "";
}
