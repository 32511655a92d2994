/* Replacement of pjsua2's OnInstantMessageParam (org.pjsip.pjsua2, see Endpoint.java): a MESSAGE received. */
package org.pjsip.pjsua2;

public class OnInstantMessageParam {
    public String fromUri;
    public String toUri;
    public String contentType;
    public String msgBody;
}
