/* Replacement of pjsua2's AuthCredInfo (org.pjsip.pjsua2, see Endpoint.java): digest credentials for one realm ("*": any). */
package org.pjsip.pjsua2;

public class AuthCredInfo {
    public String scheme;
    public String realm;
    public String username;
    public int dataType;
    public String data;

    public AuthCredInfo(String scheme, String realm, String username, int dataType, String data) {
        this.scheme = scheme;
        this.realm = realm;
        this.username = username;
        this.dataType = dataType;
        this.data = data;
    }
}
