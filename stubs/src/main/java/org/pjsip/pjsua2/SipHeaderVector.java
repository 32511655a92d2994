/* Replacement of pjsua2's SipHeaderVector (org.pjsip.pjsua2, see Endpoint.java): a list of headers. */
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class SipHeaderVector extends ArrayList<SipHeader> {
}
