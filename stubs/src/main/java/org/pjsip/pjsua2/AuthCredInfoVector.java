/* Replacement of pjsua2's AuthCredInfoVector (org.pjsip.pjsua2, see Endpoint.java): a list of credentials. */
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class AuthCredInfoVector extends ArrayList<AuthCredInfo> {
}
