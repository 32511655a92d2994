/*
 * Captures one media source event so it can run later. It holds an EventDispatcher, the listener
 * to notify, a load-data payload and either a LoadEventInfo or a MediaPeriodId. run passes all
 * four to the EventDispatcher static call chosen by kind.
 */
package app.media.source;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class EventDispatchRunnable implements Runnable {

    // 0..2 dispatch a load event, anything else a period event
    public final int kind;
    public final MediaSourceEventListener.EventDispatcher dispatcher;
    public final MediaSourceEventListener listener;
    public final MediaLoadData loadData;
    /**
     * Holds a LoadEventInfo for kinds 0 to 2 and a MediaPeriodId for kind 3. run casts it by kind,
     * so each constructor must keep that pairing.
     */
    public final Object eventTarget;

    /**
     * Period-event form. kind is fixed at 3, which takes run's default branch to call a.
     */
    public EventDispatchRunnable(
            final MediaSourceEventListener.EventDispatcher dispatcher,
            final MediaSourceEventListener listener,
            final MediaSource.MediaPeriodId mediaPeriodId,
            final MediaLoadData mediaLoadData) {
        super();
        this.kind = 3;
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.eventTarget = mediaPeriodId;
        this.loadData = mediaLoadData;
    }

    /**
     * Load-event form. The caller picks kind 0, 1 or 2 for c, f or e. A value of 3 or more would
     * send the LoadEventInfo to the MediaPeriodId cast, which throws ClassCastException.
     */
    public EventDispatchRunnable(
            final MediaSourceEventListener.EventDispatcher dispatcher,
            final MediaSourceEventListener listener,
            final LoadEventInfo eventTarget,
            final MediaLoadData mediaLoadData,
            final int kind) {
        super();
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.eventTarget = eventTarget;
        this.loadData = mediaLoadData;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: MediaSourceEventListener.EventDispatcher.c(dispatcher, listener, (LoadEventInfo) eventTarget, loadData); break;
            case 1: MediaSourceEventListener.EventDispatcher.f(dispatcher, listener, (LoadEventInfo) eventTarget, loadData); break;
            case 2: MediaSourceEventListener.EventDispatcher.e(dispatcher, listener, (LoadEventInfo) eventTarget, loadData); break;
            default: MediaSourceEventListener.EventDispatcher.a(dispatcher, listener, (MediaSource.MediaPeriodId) eventTarget, loadData); break;
        }
    }
}
