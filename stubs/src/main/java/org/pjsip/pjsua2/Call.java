/*
 * Replacement of pjsua2's Call (org.pjsip.pjsua2, see Endpoint.java): one INVITE session, placed with
 * makeCall or taken from Account.onIncomingCall with new Call(account, callId). Its states are
 * pjsip_inv_state's; onCallState hears each change. Media is a stand-in (plain SDP, no RTP).
 */
package org.pjsip.pjsua2;

import static org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_CALLING;
import static org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED;
import static org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_CONNECTING;
import static org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
import static org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_EARLY;
import static org.pjsip.pjsua2.pjsip_inv_state.PJSIP_INV_STATE_INCOMING;

import java.util.List;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.ServerTransaction;
import javax.sip.SipProvider;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.ToHeader;
import javax.sip.message.Message;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class Call {
    private final Account acc;
    private final Endpoint ep;
    private int id = -1;
    private int state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private int lastStatusCode;
    private String remoteUri = "";
    private String callId;
    private final String localTag = Endpoint.tag();
    private SipProvider provider;
    private Dialog dialog;
    private Endpoint.Pending invite;
    private ServerTransaction inviteSt;
    private boolean provisional;
    private boolean hungUp;
    private boolean cancelled;
    private boolean hold;

    /** With the id from onIncomingCall the call takes that incoming INVITE; with -1 it is a new one. */
    public Call(Account acc, int callId) {
        this.acc = acc;
        ep = acc.ep;
        synchronized (ep) {
            Endpoint.Incoming in = ep.incoming.remove(callId);
            if (in == null) return;
            id = callId;
            inviteSt = in.st;
            provider = in.provider;
            dialog = inviteSt.getDialog();
            Request r = inviteSt.getRequest();
            this.callId = ((CallIdHeader) r.getHeader(CallIdHeader.NAME)).getCallId();
            remoteUri = ((FromHeader) r.getHeader(FromHeader.NAME)).getAddress().toString();
            ep.calls.put(this.callId, this);
            state = PJSIP_INV_STATE_INCOMING;
        }
    }

    /** INVITE dst with an SDP offer and the extra headers of prm. */
    public void makeCall(String dst, CallOpParam prm) throws Exception {
        synchronized (ep) {
            provider = acc.provider();
            callId = provider.getNewCallId().getCallId();
            id = ep.newCallId();
            remoteUri = dst;
            Request r = ep.request(acc, Request.INVITE, ep.uri(dst, acc.transport()), dst, callId, 1, localTag);
            for (SipHeader h : prm.txOption.headers) r.addHeader(ep.headers.createHeader(h.hName, h.hValue));
            sdp(r, ep.codecs(), false);
            ep.calls.put(callId, this);
            state(PJSIP_INV_STATE_CALLING, 0);
            invite = ep.send(acc, provider, r, null, this::answered);
        }
    }

    private void answered(ClientTransaction ct, Response r) throws Exception {
        int code = r == null ? Response.REQUEST_TIMEOUT : r.getStatusCode();
        if (code < 200) {
            provisional = true;
            if (hungUp && !cancelled) cancel();
            else if (code > 100 && code != lastStatusCode) state(PJSIP_INV_STATE_EARLY, code);
        } else if (code < 300) {
            dialog = ct.getDialog();
            ack(r);
            if (hungUp) bye(); // hung up before the answer came
            state(hungUp ? PJSIP_INV_STATE_DISCONNECTED : PJSIP_INV_STATE_CONFIRMED, code);
        } else if (state != PJSIP_INV_STATE_DISCONNECTED) {
            state(PJSIP_INV_STATE_DISCONNECTED, code);
        }
    }

    /** Incoming call: 1xx rings, 2xx answers with SDP, 3xx-6xx rejects. */
    public void answer(CallOpParam prm) throws Exception {
        synchronized (ep) {
            if (inviteSt == null || state >= PJSIP_INV_STATE_CONNECTING) return;
            // Only prm.statusCode is used; pjsua2 also sends the headers of prm.txOption with the
            // response.
            int code = respond(prm.statusCode);
            state(code < 200 ? PJSIP_INV_STATE_EARLY : code < 300 ? PJSIP_INV_STATE_CONNECTING
                : PJSIP_INV_STATE_DISCONNECTED, code);
        }
    }

    private int respond(int code) throws Exception {
        Request offer = inviteSt.getRequest();
        List<String[]> codecs = null;
        if (code / 100 == 2) {
            codecs = answerTo(offer);
            if (codecs == null) code = Response.NOT_ACCEPTABLE_HERE;
        }
        Response resp = ep.messages.createResponse(code, offer);
        ((ToHeader) resp.getHeader(ToHeader.NAME)).setTag(localTag);
        if (code < 300) resp.addHeader(ep.contact(acc, provider));
        if (codecs != null) sdp(resp, codecs, false);
        inviteSt.sendResponse(resp);
        return code;
    }

    /** Ends the call: CANCEL or reject (prm.statusCode, else 603) before the answer, BYE after it. */
    public void hangup(CallOpParam prm) throws Exception {
        synchronized (ep) {
            if (state == PJSIP_INV_STATE_DISCONNECTED || state == pjsip_inv_state.PJSIP_INV_STATE_NULL) return;
            if (state >= PJSIP_INV_STATE_CONNECTING) {
                bye();
                state(PJSIP_INV_STATE_DISCONNECTED, lastStatusCode);
            } else if (inviteSt != null) {
                int code = respond(prm.statusCode >= 300 ? prm.statusCode : pjsip_status_code.PJSIP_SC_DECLINE);
                state(PJSIP_INV_STATE_DISCONNECTED, code);
            } else {
                hungUp = true; // the CANCEL's 487 ends the call; CANCEL waits for a provisional response
                if (provisional) cancel();
            }
        }
    }

    private void cancel() throws Exception {
        cancelled = true;
        provider.getNewClientTransaction(invite.tx.createCancel()).sendRequest();
    }

    private void bye() throws Exception {
        ep.send(acc, provider, dialog.createRequest(Request.BYE), dialog, (ct, r) -> { });
    }

    /**
     * The prm argument is ignored, so its txOption headers never reach the hold re-INVITE; pjsua2
     * adds them, as this stub's makeCall does for the first INVITE.
     */
    public void setHold(CallOpParam prm) throws Exception {
        synchronized (ep) {
            hold = true;
            reoffer();
        }
    }

    /** Re-INVITE with a sendrecv offer, which also ends a hold. */
    public void reinvite(CallOpParam prm) throws Exception {
        // The prm argument is ignored and a local hold always ends here; pjsua2 keeps a local hold
        // across a re-INVITE unless the call options ask to unhold.
        synchronized (ep) {
            hold = false;
            reoffer();
        }
    }

    private void reoffer() throws Exception {
        Request r = dialog.createRequest(Request.INVITE);
        r.addHeader(ep.contact(acc, provider));
        sdp(r, ep.codecs(), hold);
        ep.send(acc, provider, r, dialog, (ct, resp) -> {
            if (resp != null && resp.getStatusCode() / 100 == 2) ack(resp);
        });
    }

    /** One SIP INFO (application/dtmf-relay) per digit, each sent when the one before is answered. */
    public void sendDtmf(CallSendDtmfParam prm) throws Exception {
        // Digits always go as SIP INFO in this stub; pjsua2's default DTMF method sends them as
        // RFC 2833 telephone-events in the RTP stream, which this stub does not carry.
        synchronized (ep) {
            dtmf(prm.digits);
        }
    }

    private void dtmf(String digits) throws Exception {
        if (digits.isEmpty()) return;
        Request r = dialog.createRequest(Request.INFO);
        r.setContent("Signal=" + digits.charAt(0) + "\r\nDuration=160\r\n",
            ep.headers.createContentTypeHeader("application", "dtmf-relay"));
        ep.send(acc, provider, r, dialog, (ct, resp) -> {
            if (resp == null || resp.getStatusCode() >= 200) dtmf(digits.substring(1));
        });
    }

    /** A request from the peer within this call. */
    void request(ServerTransaction st, Request r) throws Exception {
        switch (r.getMethod()) {
            case Request.BYE:
                ep.reply(st, r, Response.OK);
                state(PJSIP_INV_STATE_DISCONNECTED, lastStatusCode); // a disconnected call is no longer in ep.calls
                break;
            case Request.CANCEL:
                ep.reply(st, r, Response.OK);
                if (inviteSt != null && state < PJSIP_INV_STATE_CONNECTING) {
                    state(PJSIP_INV_STATE_DISCONNECTED, respond(Response.REQUEST_TERMINATED));
                }
                break;
            case Request.INVITE:
                Response resp = ep.messages.createResponse(Response.OK, r);
                List<String[]> codecs = answerTo(r);
                resp.addHeader(ep.contact(acc, provider));
                sdp(resp, codecs == null ? ep.codecs() : codecs, hold);
                st.sendResponse(resp);
                break;
            default:
                ep.reply(st, r, Response.OK);
        }
    }

    /** Our codecs for an offer without a body, else those of ours the offer has too (null: none). */
    private List<String[]> answerTo(Request offer) {
        return offer.getRawContent() == null ? ep.codecs() : ep.answer(Endpoint.body(offer));
    }

    /** Puts our SDP (the codecs given, sendonly when hold) in m. */
    private void sdp(Message m, List<String[]> codecs, boolean hold) throws Exception {
        m.setContent(ep.sdp(ip(), codecs, hold), ep.headers.createContentTypeHeader("application", "sdp"));
    }

    /** ACKs a 2xx to an INVITE of this call's dialog. */
    private void ack(Response r) throws Exception {
        dialog.sendAck(dialog.createAck(((CSeqHeader) r.getHeader(CSeqHeader.NAME)).getSeqNumber()));
    }

    void acked() {
        if (state == PJSIP_INV_STATE_CONNECTING) state(PJSIP_INV_STATE_CONFIRMED, lastStatusCode);
    }

    private void state(int s, int code) {
        state = s;
        lastStatusCode = code;
        if (s == PJSIP_INV_STATE_DISCONNECTED) ep.calls.remove(callId);
        onCallState(new OnCallStateParam());
    }

    private String ip() {
        return provider.getListeningPoint(acc.transport()).getIPAddress();
    }

    public CallInfo getInfo() {
        synchronized (ep) {
            CallInfo info = new CallInfo();
            info.id = id;
            info.state = state;
            info.lastStatusCode = lastStatusCode;
            info.remoteUri = remoteUri;
            return info;
        }
    }

    public int getId() {
        return id;
    }

    public void onCallState(OnCallStateParam prm) {
    }
}
