/*
 * Carries a string and two longs to one of two dispatchers, an audio one or a video one, held as
 * Object. Each constructor fixes kind by the dispatcher type it accepts, so run() can cast target
 * back without a check.
 */
package app.audio.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class AudioStringEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final String text;
    public final long firstValue;
    public final long secondValue;

    public AudioStringEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, String str, long j, long j2) {
        this.kind = 0;
        this.target = eventDispatcher;
        this.text = str;
        this.firstValue = j;
        this.secondValue = j2;
    }

    public AudioStringEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, String str, long j, long j2) {
        this.kind = 1;
        this.target = eventDispatcher;
        this.text = str;
        this.firstValue = j;
        this.secondValue = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 comes only from the audio constructor and calls f; kind 1 from the video
        // constructor falls to default and calls g, with text and the two longs passed in order.
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.f((AudioRendererEventListener.EventDispatcher) this.target, this.text, this.firstValue, this.secondValue);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.g((VideoRendererEventListener.EventDispatcher) this.target, this.text, this.firstValue, this.secondValue);
                return;
        }
    }
}
