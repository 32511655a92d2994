/*
 * Static hooks that mirror the video renderer listener's callbacks one for one, each taking the
 * listener plus that event's arguments. None holds state, depends on call order or returns a
 * value, so a caller has nothing to check afterwards.
 */
package app.video.events;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Every method here has an empty body, so calling any of them never reaches the listener, whatever
 * event or arguments are passed.
 */
public final class VideoEventNotifier {

    /**
     * Null listener or output is accepted, since nothing here dereferences either.
     */
    public static void dispatchRenderedFirstFrame(VideoRendererEventListener listener, Object output, long elapsedRealtimeMs) {
    }

    public static void dispatchDroppedFrames(VideoRendererEventListener listener, int count, long elapsedMs) {
    }

    public static void dispatchVideoError(VideoRendererEventListener listener, Exception error) {
    }

    public static void dispatchDecoderInitialized(VideoRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void dispatchDecoderReleased(VideoRendererEventListener listener, String decoderName) {
    }

    public static void dispatchDecoderEnabled(VideoRendererEventListener listener, DecoderCounters counters) {
    }

    public static void dispatchDecoderDisabled(VideoRendererEventListener listener, DecoderCounters counters) {
    }

    /**
     * Takes the format together with its reuse evaluation, while the deprecated overload below
     * takes the format alone.
     */
    public static void dispatchDecoderInputFormatChanged(VideoRendererEventListener listener, Format format, DecoderReuseEvaluation reuseEvaluation) {
    }

    public static void dispatchVideoSizeChanged(VideoRendererEventListener listener, VideoSize size) {
    }

    /**
     * The offset and queue size are not range-checked, so negative values are accepted as given.
     */
    public static void dispatchFrameProcessed(VideoRendererEventListener listener, long frameProcessingOffsetUs, int queueSize) {
    }

    /**
     * Kept beside the overload that takes a reuse evaluation; it also does nothing.
     */
    @Deprecated
    public static void dispatchInputFormatChanged(VideoRendererEventListener listener, Format format) {
    }
}
