/*
 * Wraps an Exception and an EventDispatcher in a Runnable so that one of two static dispatcher
 * calls can run later, with kind, set at construction, choosing which.
 */
package app.audio.events;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;

public final class AudioErrorRunnable implements Runnable {
    public final int kind;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception error;

    public AudioErrorRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, Exception exc, int i) {
        this.kind = i;
        this.dispatcher = eventDispatcher;
        this.error = exc;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind 0 calls c; any other value calls d, both with the stored dispatcher and exception.
        switch (this.kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.c(this.dispatcher, this.error);
                return;
            default:
                AudioRendererEventListener.EventDispatcher.d(this.dispatcher, this.error);
                return;
        }
    }
}
