/*
 * Replacement of pjsua2's Buddy (org.pjsip.pjsua2, see Endpoint.java): a peer that the account sends
 * MESSAGEs to. No presence subscription is made, so the subscription callbacks are never called.
 */
package org.pjsip.pjsua2;

import javax.sip.SipProvider;
import javax.sip.message.Request;

public class Buddy {
    private Account acc;
    private BuddyConfig cfg;

    public void create(Account acc, BuddyConfig cfg) {
        this.acc = acc;
        this.cfg = cfg;
    }

    public void sendInstantMessage(SendInstantMessageParam prm) throws Exception {
        Endpoint ep = acc.ep;
        synchronized (ep) {
            SipProvider p = acc.provider();
            Request r = ep.request(acc, Request.MESSAGE, ep.uri(cfg.uri, acc.transport()), cfg.uri,
                p.getNewCallId().getCallId(), 1, Endpoint.tag());
            r.setContent(prm.content.getBytes("UTF-8"), ep.headers.createContentTypeHeader("text", "plain"));
            // The response is ignored; pjsua2 would report it through onInstantMessageStatus.
            ep.send(acc, p, r, null, (ct, resp) -> { });
        }
    }

    public void onBuddyState() {
    }

    public void onBuddyEvSubState(OnBuddyEvSubStateParam prm) {
    }

    /** The Java object holds no native memory. */
    public void delete() {
    }
}
