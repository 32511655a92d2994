/* Replacement of pjsua2's AccountConfig (org.pjsip.pjsua2, see Endpoint.java): an account: its URI, registration, credentials and NAT settings. */
package org.pjsip.pjsua2;

public class AccountConfig {
    public String idUri = "";
    public AccountRegConfig regConfig = new AccountRegConfig();
    public AccountSipConfig sipConfig = new AccountSipConfig();
    public AccountNatConfig natConfig = new AccountNatConfig();
}
