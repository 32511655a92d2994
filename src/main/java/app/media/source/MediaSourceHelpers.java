/*
 * Fallback MediaSource behaviour: no initial timeline, a single window, and a two-argument prepare
 * that forwards with an unset player id.
 */
package app.media.source;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class MediaSourceHelpers {

    /**
     * Always null, which the annotation permits.
     */
    @Nullable
    public static Timeline getInitialTimeline(MediaSource self) {
        return null;
    }

    public static boolean isSingleWindow(MediaSource self) {
        return true;
    }

    /**
     * Forwards to the three-argument prepareSource with PlayerId.UNSET, so self must implement
     * that overload.
     */
    @Deprecated
    public static void prepareSourceDefault(MediaSource self, MediaSource.MediaSourceCaller caller, TransferListener mediaTransferListener) {
        self.prepareSource(caller, mediaTransferListener, PlayerId.UNSET);
    }
}
