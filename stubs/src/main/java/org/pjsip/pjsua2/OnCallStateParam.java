/* Replacement of pjsua2's OnCallStateParam (org.pjsip.pjsua2, see Endpoint.java): passed to Call.onCallState; read the state with getInfo(). */
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
