/* Replacement of pjsua2's StringVector (org.pjsip.pjsua2, see Endpoint.java): a list of strings. */
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class StringVector extends ArrayList<String> {
}
