/*
 * Replacement of pjsip's pjsua2 Java binding (package org.pjsip.pjsua2, native code, not served): only
 * the classes and members the app's SIP service calls. The SIP signalling is real and handed on to
 * JAIN-SIP (javax.sip:jain-sip-ri) over UDP and TCP: REGISTER with digest authentication, its refresh
 * and removal, INVITE with a plain SDP offer, ringing/answer/decline, ACK, BYE, CANCEL, hold by
 * re-INVITE, DTMF as SIP INFO, and MESSAGE. The audio device and media are a stand-in: the SDP names
 * the codecs by priority, but no RTP is sent or received. STUN and ICE settings are kept as state only.
 * Every entry point holds the endpoint's lock; callbacks (Account.onRegState, onIncomingCall,
 * onInstantMessage, Call.onCallState) run on JAIN-SIP's threads, one at a time.
 */
package org.pjsip.pjsua2;

import gov.nist.javax.sip.SipStackExt;
import gov.nist.javax.sip.SipStackImpl;
import gov.nist.javax.sip.address.AddressFactoryImpl;
import gov.nist.javax.sip.header.HeaderFactoryImpl;
import gov.nist.javax.sip.message.MessageFactoryImpl;
import gov.nist.javax.sip.Utils;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Timer;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipException;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.TimeoutEvent;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ToHeader;
import javax.sip.message.Message;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

public class Endpoint implements SipListener {
    static Endpoint instance;
    private static int stacks;
    /** Codec id (matched by prefix, as pjsua2 does), static or usual payload type, rtpmap. */
    private static final String[][] CODECS = {
        {"opus/48000/2", "111", "opus/48000/2"}, {"PCMA/8000/1", "8", "PCMA/8000"},
        {"PCMU/8000/1", "0", "PCMU/8000"}, {"G729/8000/1", "18", "G729/8000"},
        {"G722/16000/1", "9", "G722/8000"}, {"GSM/8000/1", "3", "GSM/8000"},
        {"speex/8000/1", "96", "speex/8000"}, {"speex/16000/1", "97", "speex/16000"},
        {"speex/32000/1", "98", "speex/32000"}, {"iLBC/8000/1", "102", "iLBC/8000"},
        {"AMR/8000/1", "103", "AMR/8000"}, {"AMR-WB/16000/1", "104", "AMR-WB/16000"}};
    private static final String[] DTMF = {"101", "telephone-event/8000"};

    final Timer timer = new Timer("pjsua2", true);
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Call> calls = new HashMap<>();
    final Map<Integer, Incoming> incoming = new HashMap<>();
    AddressFactory addresses;
    HeaderFactory headers;
    MessageFactory messages;
    private SipStack stack;
    private EpConfig config = new EpConfig();
    private final short[] priority = new short[CODECS.length];
    private final List<String> transports = new ArrayList<>();
    private final Map<String, SipProvider> providers = new HashMap<>();
    private final long sessionId = System.currentTimeMillis();
    private long sdpVersion;
    private int nextCallId;

    /** Answers a SIP response (null: none came, or the request could not be sent). */
    interface Reply {
        void on(ClientTransaction ct, Response response) throws Exception;
    }

    /**
     * An outgoing request waiting for its answer, sent in dialog when dialog is not null; tx follows the
     * request re-sent with credentials.
     */
    static final class Pending {
        final Account acc;
        final Dialog dialog;
        final Reply reply;
        ClientTransaction tx;
        boolean challenged;

        Pending(Account acc, Dialog dialog, Reply reply) {
            this.acc = acc;
            this.dialog = dialog;
            this.reply = reply;
        }
    }

    /** An INVITE received and not yet taken by new Call(account, callId). */
    static final class Incoming {
        final ServerTransaction st;
        final SipProvider provider;

        Incoming(ServerTransaction st, SipProvider provider) {
            this.st = st;
            this.provider = provider;
        }
    }

    public synchronized void libCreate() throws Exception {
        // built directly, not through SipFactory's lookup by name, so the stack's classes are the
        // ones this class sees (the lookup uses SipFactory's own class loader)
        Properties p = new Properties();
        p.setProperty("javax.sip.STACK_NAME", "pjsua2-" + (++stacks));
        p.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "0");
        stack = new SipStackImpl(p);
        addresses = new AddressFactoryImpl();
        headers = new HeaderFactoryImpl();
        messages = new MessageFactoryImpl();
        java.util.Arrays.fill(priority, (short) 128);
        instance = this;
    }

    public synchronized void libInit(EpConfig cfg) {
        config = cfg;
    }

    /** Returns the transport id; the listening points open on first use, on one free port for UDP and TCP. */
    public synchronized int transportCreate(int type, TransportConfig cfg) {
        // cfg is ignored: no port is bound until a provider is made on first use, whereas pjsua2
        // binds cfg.port here (0: any free port). Every type but TCP, TLS included, is taken as
        // UDP.
        transports.add(type == pjsip_transport_type_e.PJSIP_TRANSPORT_TCP ? ListeningPoint.TCP : ListeningPoint.UDP);
        return transports.size() - 1;
    }

    public synchronized void libStart() throws Exception {
        stack.start();
    }

    /** Stops the stack at once: the app passes PJSUA_DESTROY_NO_NETWORK, so nothing more is sent. */
    public synchronized void libDestroy(long flags) {
        timer.cancel();
        stack.stop();
        providers.clear();
        accounts.clear();
        calls.clear();
        if (instance == this) instance = null;
    }

    /** The Java object holds no native memory. */
    public void delete() {
    }

    public synchronized void codecSetPriority(String codecId, short prio) {
        for (int i = 0; i < CODECS.length; i++) {
            // An id that matches no entry changes nothing and raises no error, whereas pjsua2
            // throws when no codec matches.
            if (CODECS[i][0].toLowerCase().startsWith(codecId.toLowerCase())) priority[i] = prio;
        }
    }

    String transport(int id) {
        return id >= 0 && id < transports.size() ? transports.get(id) : ListeningPoint.UDP;
    }

    /** The provider on the local address that routes to host, created with its listening points. */
    SipProvider provider(String host, int remotePort) throws Exception {
        InetAddress local;
        try (DatagramSocket probe = new DatagramSocket()) {
            probe.connect(InetAddress.getByName(host), remotePort > 0 ? remotePort : 5060);
            local = probe.getLocalAddress();
        }
        String ip = local.getHostAddress();
        SipProvider provider = providers.get(ip);
        if (provider == null) {
            int p = freePort(local);
            for (String t : transports) {
                ListeningPoint lp = stack.createListeningPoint(ip, p, t);
                if (provider == null) {
                    provider = stack.createSipProvider(lp);
                    provider.addSipListener(this);
                } else {
                    provider.addListeningPoint(lp);
                }
            }
            providers.put(ip, provider);
        }
        return provider;
    }

    private static int freePort(InetAddress local) {
        while (true) {
            try (ServerSocket tcp = new ServerSocket(0, 1, local);
                 DatagramSocket udp = new DatagramSocket(tcp.getLocalPort(), local)) {
                return tcp.getLocalPort();
            } catch (Exception taken) {
                // the UDP port was in use: try another
            }
        }
    }

    static String tag() {
        return Utils.getInstance().generateTag();
    }

    SipURI uri(String uri, String transport) throws Exception {
        SipURI u = (SipURI) addresses.createURI(uri);
        if (ListeningPoint.TCP.equals(transport) && u.getTransportParam() == null) u.setTransportParam(transport);
        return u;
    }

    Request request(Account acc, String method, SipURI target, String to, String callId, long cseq, String tag)
            throws Exception {
        String t = acc.transport();
        ListeningPoint lp = acc.provider().getListeningPoint(t);
        List<Object> via = new ArrayList<>();
        via.add(headers.createViaHeader(lp.getIPAddress(), lp.getPort(), t, null));
        Request r = messages.createRequest(target, method, headers.createCallIdHeader(callId),
            headers.createCSeqHeader(cseq, method), headers.createFromHeader(addresses.createAddress(acc.cfg.idUri), tag),
            headers.createToHeader(addresses.createAddress(to), null), via, headers.createMaxForwardsHeader(70));
        if (!Request.MESSAGE.equals(method)) r.addHeader(contact(acc, acc.provider()));
        String ua = config.uaConfig.userAgent;
        if (ua != null && !ua.isEmpty()) r.addHeader(headers.createUserAgentHeader(List.of(ua)));
        return r;
    }

    ContactHeader contact(Account acc, SipProvider provider) throws Exception {
        String t = acc.transport();
        ListeningPoint lp = provider.getListeningPoint(t);
        SipURI c = addresses.createSipURI(acc.user(), lp.getIPAddress());
        c.setPort(lp.getPort());
        if (ListeningPoint.TCP.equals(t)) c.setTransportParam(t);
        return headers.createContactHeader(addresses.createAddress(c));
    }

    /** Sends a request (in dialog when dialog is given); reply hears every response to it. */
    Pending send(Account acc, SipProvider provider, Request r, Dialog dialog, Reply reply) throws Exception {
        Pending pending = new Pending(acc, dialog, reply);
        ClientTransaction tx = provider.getNewClientTransaction(r);
        try {
            transmit(pending, tx);
        } catch (SipException e) {
            log(e);
            reply.on(tx, null);
        }
        return pending;
    }

    /** Sends tx's request for pending, in pending's dialog when it has one; its responses reach pending. */
    private void transmit(Pending pending, ClientTransaction tx) throws SipException {
        pending.tx = tx;
        tx.setApplicationData(pending);
        log(tx.getRequest());
        if (pending.dialog == null) tx.sendRequest();
        else pending.dialog.sendRequest(tx);
    }

    void reply(ServerTransaction st, Request r, int code) throws Exception {
        Response resp = messages.createResponse(code, r);
        ToHeader to = (ToHeader) resp.getHeader(ToHeader.NAME);
        if (to.getTag() == null) to.setTag(tag());
        st.sendResponse(resp);
    }

    /** The message body as text; "" when it has none. */
    static String body(Message m) {
        return m.getRawContent() == null ? "" : new String(m.getRawContent(), StandardCharsets.UTF_8);
    }

    void log(Object msg) {
        LogWriter w = config.logConfig.writer;
        if (w != null) w.write(new LogEntry(String.valueOf(msg)));
    }

    int newCallId() {
        // Ids only grow and are never reused, unlike pjsua, whose call ids are slots below its
        // call limit that come free again.
        return nextCallId++;
    }

    /** The offer: codecs with a priority above 0, highest first, then telephone-event. */
    List<String[]> codecs() {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < CODECS.length; i++) {
            if (priority[i] > 0) order.add(i);
        }
        order.sort((a, b) -> priority[b] - priority[a]); // stable: equal priorities keep CODECS' order
        List<String[]> list = new ArrayList<>();
        for (int i : order) list.add(new String[] {CODECS[i][1], CODECS[i][2]});
        list.add(DTMF);
        return list;
    }

    /** The codecs of ours that the offer has too, in our order with its payload types; null: none. */
    List<String[]> answer(String offer) {
        Map<String, String> remote = new LinkedHashMap<>();
        String[] media = null;
        for (String line : offer.split("\r?\n")) {
            if (line.startsWith("m=audio ")) media = line.trim().split(" ");
            if (line.startsWith("a=rtpmap:")) {
                String[] ptName = line.substring(9).trim().split(" ", 2);
                if (ptName.length == 2) remote.put(norm(ptName[1]), ptName[0]);
            }
        }
        if (media == null) return null;
        for (int i = 3; i < media.length; i++) {
            for (String[] c : CODECS) {
                if (c[1].equals(media[i]) && Integer.parseInt(c[1]) < 96) remote.putIfAbsent(norm(c[2]), c[1]);
            }
        }
        List<String[]> list = new ArrayList<>();
        for (String[] c : codecs()) {
            String pt = remote.get(norm(c[1]));
            if (pt != null) list.add(new String[] {pt, c[1]});
        }
        return list.isEmpty() || list.get(0)[1].equals(DTMF[1]) ? null : list;
    }

    private static String norm(String rtpmap) {
        String s = rtpmap.trim().toLowerCase();
        return s.endsWith("/1") ? s.substring(0, s.length() - 2) : s;
    }

    /** Plain SDP; port 4000 is pjsua's default media port, no RTP flows there (stand-in media). */
    String sdp(String ip, List<String[]> codecs, boolean hold) {
        StringBuilder s = new StringBuilder("v=0\r\no=- " + sessionId + " " + (++sdpVersion) + " IN IP4 " + ip
            + "\r\ns=-\r\nc=IN IP4 " + ip + "\r\nt=0 0\r\nm=audio 4000 RTP/AVP");
        for (String[] c : codecs) s.append(' ').append(c[0]);
        s.append("\r\n");
        for (String[] c : codecs) s.append("a=rtpmap:").append(c[0]).append(' ').append(c[1]).append("\r\n");
        return s.append(hold ? "a=sendonly\r\n" : "a=sendrecv\r\n").toString();
    }

    @Override
    public synchronized void processRequest(RequestEvent e) {
        Request r = e.getRequest();
        SipProvider provider = (SipProvider) e.getSource();
        log(r);
        try {
            Call call = calls.get(((CallIdHeader) r.getHeader(CallIdHeader.NAME)).getCallId());
            if (Request.ACK.equals(r.getMethod())) {
                if (call != null) call.acked();
                return;
            }
            ServerTransaction st = e.getServerTransaction();
            if (st == null) st = provider.getNewServerTransaction(r);
            if (call != null) {
                call.request(st, r);
                return;
            }
            Account acc = account(r);
            switch (r.getMethod()) {
                case Request.INVITE:
                    if (acc == null) {
                        reply(st, r, Response.NOT_FOUND);
                        break;
                    }
                    OnIncomingCallParam in = new OnIncomingCallParam();
                    in.callId = newCallId();
                    incoming.put(in.callId, new Incoming(st, provider));
                    acc.onIncomingCall(in);
                    break;
                case Request.MESSAGE:
                    reply(st, r, Response.OK);
                    if (acc == null) break;
                    OnInstantMessageParam im = new OnInstantMessageParam();
                    im.msgBody = body(r);
                    acc.onInstantMessage(im);
                    break;
                case Request.OPTIONS:
                    reply(st, r, Response.OK);
                    break;
                default:
                    boolean inDialog = ((ToHeader) r.getHeader(ToHeader.NAME)).getTag() != null;
                    reply(st, r, inDialog ? Response.CALL_OR_TRANSACTION_DOES_NOT_EXIST : Response.METHOD_NOT_ALLOWED);
            }
        } catch (Exception ex) {
            log(ex);
        }
    }

    private Account account(Request r) {
        String user = r.getRequestURI() instanceof SipURI ? ((SipURI) r.getRequestURI()).getUser() : null;
        for (Account a : accounts) {
            if (Objects.equals(a.user(), user)) return a;
        }
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    @Override
    public synchronized void processResponse(ResponseEvent e) {
        ClientTransaction ct = e.getClientTransaction();
        if (ct == null || !(ct.getApplicationData() instanceof Pending)) return;
        Pending pending = (Pending) ct.getApplicationData();
        Response r = e.getResponse();
        log(r);
        try {
            int code = r.getStatusCode();
            if ((code == Response.UNAUTHORIZED || code == Response.PROXY_AUTHENTICATION_REQUIRED) && !pending.challenged) {
                pending.challenged = true;
                try {
                    ClientTransaction next = ((SipStackExt) stack).getAuthenticationHelper(
                        (tx, realm) -> pending.acc.credentials(realm), headers)
                        .handleChallenge(r, ct, (SipProvider) e.getSource(), 5);
                    transmit(pending, next);
                    return;
                } catch (Exception noCredentials) {
                    log(noCredentials);
                }
            }
            pending.reply.on(ct, r);
        } catch (Exception ex) {
            log(ex);
        }
    }

    @Override
    public synchronized void processTimeout(TimeoutEvent e) {
        if (e.isServerTransaction()) return;
        Object data = e.getClientTransaction().getApplicationData();
        if (!(data instanceof Pending)) return;
        try {
            ((Pending) data).reply.on(e.getClientTransaction(), null);
        } catch (Exception ex) {
            log(ex);
        }
    }

    @Override
    public void processIOException(IOExceptionEvent e) {
        log("I/O error towards " + e.getHost() + ":" + e.getPort() + "/" + e.getTransport());
    }

    @Override
    public void processTransactionTerminated(TransactionTerminatedEvent e) {
    }

    @Override
    public void processDialogTerminated(DialogTerminatedEvent e) {
    }
}
