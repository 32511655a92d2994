/*
 * Gives empty bodies to six MediaSourceEventListener callbacks: load started, completed, canceled
 * and error, plus downstream format changes and upstream discards. Each takes the listener as
 * self, the window index and media period id, then the event data. None reads any argument, so a
 * listener relying on them drops these events.
 */
package app.media.source;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public final class MediaSourceEventStubs {

    public static void downstreamFormatChanged(MediaSourceEventListener self, int windowIdx, final MediaSource.MediaPeriodId mediaPeriodId, final MediaLoadData mediaLoadData) {}

    public static void loadCanceled(MediaSourceEventListener self, int windowIdx, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {}

    public static void loadCompleted(MediaSourceEventListener self, int windowIdx, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {}

    /**
     * The IOException and wasCanceled flag are dropped too, so a load error routed here is neither
     * rethrown nor logged.
     */
    public static void loadError(MediaSourceEventListener self, int windowIdx, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData, final IOException error, final boolean wasCanceled) {}

    public static void loadStarted(MediaSourceEventListener self, int windowIdx, final MediaSource.MediaPeriodId mediaPeriodId, final LoadEventInfo loadEventInfo, final MediaLoadData mediaLoadData) {}

    public static void upstreamDiscarded(MediaSourceEventListener self, int windowIdx, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {}
}
