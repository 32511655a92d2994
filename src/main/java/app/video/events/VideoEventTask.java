/*
 * A runnable that carries a dispatcher, an int and a long to a later run. The constructor that is
 * chosen sets the mode, and the mode picks the static EventDispatcher call that receives the
 * stored values.
 */
package app.video.events;

import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventTask implements Runnable {
    public final int mode;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final long eventTimeMs;
    public final int value;

    /**
     * Passing the long before the int selects mode 0; for example, (d, 1500L, 3) stores mode 0,
     * and run later calls j(d, 1500, 3).
     */
    public VideoEventTask(VideoRendererEventListener.EventDispatcher dispatcher, long eventTimeMs, int value) {
        this.mode = 0;
        this.dispatcher = dispatcher;
        this.eventTimeMs = eventTimeMs;
        this.value = value;
    }

    /**
     * Passing the int before the long selects mode 1, so the same two values in swapped order
     * reach f instead of j.
     */
    public VideoEventTask(VideoRendererEventListener.EventDispatcher dispatcher, int value, long eventTimeMs) {
        this.mode = 1;
        this.dispatcher = dispatcher;
        this.value = value;
        this.eventTimeMs = eventTimeMs;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                VideoRendererEventListener.EventDispatcher.j(this.dispatcher, this.eventTimeMs, this.value);
                return;
            default:
                VideoRendererEventListener.EventDispatcher.f(this.dispatcher, this.value, this.eventTimeMs);
                return;
        }
    }
}
