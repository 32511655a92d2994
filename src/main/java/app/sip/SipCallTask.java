/*
 * A runnable that holds a call and a kind code; running it passes the stored call to
 * SipCall.runPendingWork.
 */
package app.sip;

import cn.evdelin.service.SipCall;

public final class SipCallTask implements Runnable {
    public final int kind;
    public final SipCall sipCall;

    public SipCallTask(final SipCall sipCall, final int kind) {
        this.kind = kind;
        this.sipCall = sipCall;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SipCall.runPendingWork(this.sipCall);
    }
}
