/*
 * Puts one of two static ProgressiveMediaPeriod calls on the stored period behind Runnable so it
 * can be posted. kind 0 selects a, and any other value selects c.
 */
package app.media.source;

import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;

public final class ProgressiveMediaPeriodRunnable implements Runnable {

    public final int kind;
    public final ProgressiveMediaPeriod period;

    public ProgressiveMediaPeriodRunnable(ProgressiveMediaPeriod period, int kind) {
        this.kind = kind;
        this.period = period;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: ProgressiveMediaPeriod.a(period); break;
            default: ProgressiveMediaPeriod.c(period); break;
        }
    }
}
