/* Replacement of pjsua2's AccountSipConfig (org.pjsip.pjsua2, see Endpoint.java): credentials and the transport the account uses. */
package org.pjsip.pjsua2;

public class AccountSipConfig {
    public AuthCredInfoVector authCreds = new AuthCredInfoVector();
    public int transportId = -1;
}
