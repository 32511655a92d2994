/* Replacement of pjsua2's AccountRegConfig (org.pjsip.pjsua2, see Endpoint.java): registrar, expiry and retry intervals in seconds. */
package org.pjsip.pjsua2;

public class AccountRegConfig {
    public String registrarUri = "";
    public long timeoutSec = 300;
    public long retryIntervalSec = 300;
    public long firstRetryIntervalSec;
}
