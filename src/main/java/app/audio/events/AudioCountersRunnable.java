/*
 * Defers one of two EventDispatcher static calls that carry DecoderCounters so the call can be
 * posted as a Runnable. The constructor fixes all three fields, and run() picks the call from
 * kind.
 */
package app.audio.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;

public final class AudioCountersRunnable implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public AudioCountersRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters decoderCounters, int i) {
        this.kind = i;
        this.dispatcher = eventDispatcher;
        this.counters = decoderCounters;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects b; every other kind value, negatives included, goes to j with the same
        // two arguments.
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.b(this.dispatcher, this.counters);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.j(this.dispatcher, this.counters);
                return;
        }
    }
}
