/*
 * Wraps a SipService and a selector so that service work can be handed to any Runnable executor,
 * and run calls one of two static SipService entry points each time.
 */
package app.sip;

import cn.evdelin.service.SipService;

/**
 * kind 0 runs the primary task; any other value runs the secondary one.
 */
public final class SipServiceTask implements Runnable {
    public final int kind;
    public final SipService sipService;

    public SipServiceTask(final SipService sipService, final int kind) {
        this.kind = kind;
        this.sipService = sipService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                SipService.runPrimaryTask(this.sipService);
                break;
            default:
                SipService.runSecondaryTask(this.sipService);
                break;
        }
    }
}
