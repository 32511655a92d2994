/*
 * Puts one of two AdsMediaSource static calls behind Runnable so it can be posted and run later.
 * Both calls take the stored source and component listener.
 */
package app.media.ads;

import com.google.android.exoplayer2.source.ads.AdsMediaSource;

public final class AdsComponentRunnable implements Runnable {

    /**
     * 0 selects r, and any other value selects s.
     */
    public final int kind;
    public final AdsMediaSource source;
    public final AdsMediaSource.ComponentListener listener;

    public AdsComponentRunnable(AdsMediaSource source, AdsMediaSource.ComponentListener listener, int kind) {
        this.kind = kind;
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: AdsMediaSource.r(source, listener); break;
            default: AdsMediaSource.s(source, listener); break;
        }
    }
}
