/*
 * A runnable that delivers decoder counters to a dispatcher later. The constructor captures the
 * dispatcher, the counters and a mode. When the task runs, the mode selects which static
 * EventDispatcher entry receives the dispatcher and the counters.
 */
package app.video.events;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class DecoderCountersTask implements Runnable {
    public final DecoderCounters counters;
    public final int mode;
    public final VideoRendererEventListener.EventDispatcher dispatcher;

    public DecoderCountersTask(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters decoderCounters, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 routes to a; every other mode value, not only 1, falls through to d.
        switch (this.mode) {
            case 0:
                VideoRendererEventListener.EventDispatcher.a(this.dispatcher, this.counters);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.d(this.dispatcher, this.counters);
                return;
        }
    }
}
