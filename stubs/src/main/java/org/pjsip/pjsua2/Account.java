/*
 * Replacement of pjsua2's Account (org.pjsip.pjsua2, see Endpoint.java): registration with digest
 * authentication, its refresh before expiry, retries after a failure, and removal (delete); incoming
 * calls and MESSAGEs for the account reach onIncomingCall and onInstantMessage.
 */
package org.pjsip.pjsua2;

import gov.nist.javax.sip.clientauthutils.UserCredentials;

import java.util.TimerTask;

import javax.sip.ClientTransaction;
import javax.sip.SipProvider;
import javax.sip.address.SipURI;
import javax.sip.header.CSeqHeader;
import javax.sip.header.ContactHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class Account {
    Endpoint ep;
    AccountConfig cfg;
    private final String tag = Endpoint.tag();
    private SipProvider provider;
    private String regCallId;
    private long regCseq;
    private TimerTask regTask;
    private boolean registered;
    private boolean pending;
    private Boolean queued;
    private boolean deleted;
    private int failures;

    public void create(AccountConfig cfg) throws Exception {
        ep = Endpoint.instance;
        synchronized (ep) {
            this.cfg = cfg;
            ep.accounts.add(this);
            registerWhenRegistrarSet();
        }
    }

    public void modify(AccountConfig cfg) throws Exception {
        synchronized (ep) {
            this.cfg = cfg;
            provider = null;
            registerWhenRegistrarSet();
        }
    }

    private void registerWhenRegistrarSet() throws Exception {
        // Registers whenever a registrar is set. pjsua2 also checks regConfig.registerOnAdd, which
        // this code never reads.
        if (!cfg.regConfig.registrarUri.isEmpty()) setRegistration(true);
    }

    /**
     * REGISTER with the configured expiry (renew) or with Expires 0 (remove the binding). One asked
     * for while another is under way is sent when that one ends.
     */
    public void setRegistration(boolean renew) throws Exception {
        synchronized (ep) {
            if (pending) {
                queued = renew;
                return;
            }
            pending = true;
            if (regTask != null) regTask.cancel();
            SipProvider provider = provider();
            if (regCallId == null) regCallId = provider.getNewCallId().getCallId();
            Request r = ep.request(this, Request.REGISTER, ep.uri(cfg.regConfig.registrarUri, transport()), cfg.idUri,
                regCallId, ++regCseq, tag);
            r.addHeader(ep.headers.createExpiresHeader(renew ? (int) cfg.regConfig.timeoutSec : 0));
            ep.send(this, provider, r, null, (ct, resp) -> registered(renew, ct, resp));
        }
    }

    private void registered(boolean renew, ClientTransaction ct, Response r) {
        regCseq = Math.max(regCseq, ((CSeqHeader) ct.getRequest().getHeader(CSeqHeader.NAME)).getSeqNumber());
        if (r != null && r.getStatusCode() < 200) return;
        pending = false;
        OnRegStateParam prm = new OnRegStateParam();
        prm.code = r == null ? Response.REQUEST_TIMEOUT : r.getStatusCode();
        boolean ok = prm.code / 100 == 2;
        registered = ok && renew;
        long expiration = 0;
        if (registered) {
            ContactHeader contact = (ContactHeader) r.getHeader(ContactHeader.NAME);
            expiration = contact != null && contact.getExpires() >= 0 ? contact.getExpires()
                : r.getExpires() != null ? r.getExpires().getExpires() : cfg.regConfig.timeoutSec;
        }
        if (queued != null) {
            boolean again = queued;
            queued = null;
            try {
                setRegistration(again);
            } catch (Exception e) {
                ep.log(e);
            }
        } else if (!deleted && registered) {
            failures = 0;
            // The refresh always starts 5 s before expiry. No setting here matches pjsua2's
            // AccountRegConfig.delayBeforeRefreshSec.
            schedule(Math.max(1, expiration - 5));
        } else if (!deleted && !ok && renew) {
            long first = cfg.regConfig.firstRetryIntervalSec;
            // No random part is added to the retry delay, unlike pjsua2, which adds up to
            // randomRetryIntervalSec.
            schedule(failures++ == 0 && first > 0 ? first : cfg.regConfig.retryIntervalSec);
        }
        if (!deleted) onRegState(prm);
    }

    private void schedule(long seconds) {
        if (seconds <= 0) return;
        regTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    setRegistration(true);
                } catch (Exception e) {
                    ep.log(e);
                }
            }
        };
        ep.timer.schedule(regTask, seconds * 1000);
    }

    /** Removes the account; a registered one is unregistered first. No callbacks follow. */
    public void delete() {
        if (ep == null) return;
        synchronized (ep) {
            if (deleted) return;
            deleted = true;
            ep.accounts.remove(this);
            if (regTask != null) regTask.cancel();
            try {
                if (registered || pending) setRegistration(false);
            } catch (Exception e) {
                ep.log(e);
            }
        }
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    SipProvider provider() throws Exception {
        if (provider == null) {
            String registrar = cfg.regConfig.registrarUri;
            SipURI to = (SipURI) ep.addresses.createURI(registrar.isEmpty() ? cfg.idUri : registrar);
            provider = ep.provider(to.getHost(), to.getPort());
        }
        return provider;
    }

    String transport() {
        return ep.transport(cfg.sipConfig.transportId);
    }

    String user() {
        try {
            return ((SipURI) ep.addresses.createURI(cfg.idUri)).getUser();
        } catch (Exception e) {
            return null;
        }
    }

    UserCredentials credentials(String realm) {
        for (AuthCredInfo c : cfg.sipConfig.authCreds) {
            if ("*".equals(c.realm) || c.realm.equalsIgnoreCase(realm)) {
                return new UserCredentials() {
                    public String getUserName() {
                        return c.username;
                    }

                    public String getPassword() {
                        return c.data;
                    }

                    public String getSipDomain() {
                        return realm;
                    }
                };
            }
        }
        return null;
    }
}
