/* Replacement of pjsua2's CallInfo (org.pjsip.pjsua2, see Endpoint.java): a call's state, last status code and remote party. */
package org.pjsip.pjsua2;

public class CallInfo {
    public int id;
    public int state;
    public int lastStatusCode;
    public String remoteUri;
}
