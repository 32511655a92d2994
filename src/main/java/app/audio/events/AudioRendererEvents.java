/*
 * Static entry points each take an AudioRendererEventListener plus one event's values. Every body
 * is empty, so a call returns at once without reading the listener or its arguments, and a null
 * listener is never dereferenced.
 */
package app.audio.events;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

public final class AudioRendererEvents {

    public static void notifyError(AudioRendererEventListener listener, Exception audioCodecError) {
    }

    /**
     * Neither the decoder name nor the two millisecond values is read; callers get no check on
     * their order or range.
     */
    public static void notifyDecoderInitialized(AudioRendererEventListener listener, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void notifyDecoderReleased(AudioRendererEventListener listener, String decoderName) {
    }

    public static void notifyDisabled(AudioRendererEventListener listener, DecoderCounters counters) {
    }

    public static void notifyEnabled(AudioRendererEventListener listener, DecoderCounters counters) {
    }

    /**
     * Marked deprecated; notifyInputFormatChangedWithReuse takes the same listener and format plus
     * a DecoderReuseEvaluation.
     */
    @Deprecated
    public static void notifyInputFormatChanged(AudioRendererEventListener listener, Format format) {
    }

    public static void notifyInputFormatChangedWithReuse(AudioRendererEventListener listener, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    public static void notifyPositionAdvancing(AudioRendererEventListener listener, long playoutStartSystemTimeMs) {
    }

    public static void notifyAudioSinkError(AudioRendererEventListener listener, Exception audioSinkError) {
    }

    /**
     * The buffer size arrives both as an int and in milliseconds, alongside the time since the
     * last feed, and none of the three is read.
     */
    public static void notifyAudioSinkUnderrun(AudioRendererEventListener listener, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    public static void notifySkipSilenceChanged(AudioRendererEventListener listener, boolean skipSilenceEnabled) {
    }
}
