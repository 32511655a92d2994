/* Replacement of pjsua2's CallOpParam (org.pjsip.pjsua2, see Endpoint.java): status code and extra headers of a call operation. */
package org.pjsip.pjsua2;

public class CallOpParam {
    public int statusCode;
    public SipTxOption txOption = new SipTxOption();

    /**
     * useDefaultCallSetting is ignored, whereas pjsua2 uses it to fill in the default call
     * settings.
     */
    public CallOpParam(boolean useDefaultCallSetting) {
    }
}
