/*
 * Stores an int and two longs for later delivery to an audio EventDispatcher or a BandwidthMeter
 * HandlerAndListener. The overload used sets kind, which run() uses to cast target back and pick
 * the static call.
 */
package app.audio.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class MeterEventRunnable implements Runnable {
    public final int kind;
    /**
     * Typed as Object because it holds either target type; only run() casts it, guided by kind.
     */
    public final Object target;
    public final int intValue;
    public final long firstValue;
    public final long secondValue;

    public MeterEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, int i, long j, long j2) {
        this.kind = 0;
        this.target = eventDispatcher;
        this.intValue = i;
        this.firstValue = j;
        this.secondValue = j2;
    }

    public MeterEventRunnable(BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener handlerAndListener, int i, long j, long j2) {
        this.kind = 1;
        this.target = handlerAndListener;
        this.intValue = i;
        this.firstValue = j;
        this.secondValue = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 from the audio constructor calls i, and kind 1 from the bandwidth constructor
        // reaches default and calls a; in both, intValue, firstValue and secondValue go through
        // unchanged and in that order.
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.i((AudioRendererEventListener.EventDispatcher) this.target, this.intValue, this.firstValue, this.secondValue);
                return;
            default:
                BandwidthMeter.EventListener.EventDispatcher.a((BandwidthMeter.EventListener.EventDispatcher.HandlerAndListener) this.target, this.intValue, this.firstValue, this.secondValue);
                return;
        }
    }
}
