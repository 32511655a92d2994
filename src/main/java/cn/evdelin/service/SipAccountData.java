/*
 * A plain serializable bean: SipAccount reads every field when it builds its AccountConfig, and
 * SipService keys its accounts by getIdUri(). Because the id comes from username and host,
 * changing either makes a new account, while setting the account again with any other field
 * changed modifies the existing one.
 */
package cn.evdelin.service;

import java.io.Serializable;

/**
 * One SIP account as VCallPhone sets it up: server, credentials, registration timers (seconds) and
 * NAT/transport choices. It travels to SipService inside an intent.
 */
public class SipAccountData implements Serializable {
    private String realm;
    private String host;
    private String username;
    private String password;
    /**
     * Used in the registrar URI, and as the MESSAGE port when the target names none.
     */
    private long port;
    /**
     * These become the registration timeout and the first and later retry intervals.
     */
    private int regExpirationTimeout;
    private int regFirstRetryInterval;
    private int regRetryInterval;
    private boolean ice;
    private boolean stun;
    private boolean tcpTransport;

    /** "sip:user@host", the id SipServiceCommand's accountId names. */
    public String getIdUri() {
        // String concatenation turns an unset field into "null", so a missing host gives
        // sip:user@null.
        return "sip:" + username + "@" + host;
    }

    public String getRealm() { return realm; }
    public void setRealm(String realm) { this.realm = realm; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public long getPort() { return port; }
    public void setPort(long port) { this.port = port; }
    public int getRegExpirationTimeout() { return regExpirationTimeout; }
    public void setRegExpirationTimeout(int seconds) { this.regExpirationTimeout = seconds; }
    public int getRegFirstRetryInterval() { return regFirstRetryInterval; }
    public void setRegFirstRetryInterval(int seconds) { this.regFirstRetryInterval = seconds; }
    public int getRegRetryInterval() { return regRetryInterval; }
    public void setRegRetryInterval(int seconds) { this.regRetryInterval = seconds; }
    public boolean getIce() { return ice; }
    public void setIce(boolean ice) { this.ice = ice; }
    public boolean getStun() { return stun; }
    public void setStun(boolean stun) { this.stun = stun; }
    public boolean getTcpTransport() { return tcpTransport; }
    public void setTcpTransport(boolean tcpTransport) { this.tcpTransport = tcpTransport; }
}
