package app.audio.events;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

/**
 * Static entry points for audio renderer events. Every body is empty, so calling any of them has
 * no effect and never uses its arguments.
 */
public final class AudioRendererEvents {

    public static void notifyError(AudioRendererEventListener error, Exception handler) {
    }

    public static void notifyDecoderInitialized(AudioRendererEventListener eventSubsequent, String sampleType, long primaryType, long eventFirst) {
    }

    public static void notifyDecoderReleased(AudioRendererEventListener decoderName, String eventId) {
    }

    public static void notifyDisabled(AudioRendererEventListener eventSubsequent, DecoderCounters elementSequence) {
    }

    public static void notifyEnabled(AudioRendererEventListener elementSequence, DecoderCounters elementFirst) {
    }

    /**
     * Kept alongside the reuse variant below. Like every method here, it does nothing.
     */
    @Deprecated
    public static void notifyInputFormatChanged(AudioRendererEventListener percentHeaderValue, Format fingerprintDocument) {
    }

    public static void notifyInputFormatChangedWithReuse(AudioRendererEventListener priorityType, Format handler, DecoderReuseEvaluation headerValue) {
    }

    public static void notifyUnderrun(AudioRendererEventListener decoderName, long eventPrimary) {
    }

    public static void notifyAudioSinkError(AudioRendererEventListener decoderName, Exception secondaryFirst) {
    }

    /**
     * The arguments are passed through untouched. No range check is made on the int or either
     * long.
     */
    public static void notifyAudioSinkUnderrun(AudioRendererEventListener errorVersion, int url, long eventFirst, long eventId) {
    }

    public static void notifySkipSilenceChanged(AudioRendererEventListener startSubsequent, boolean secondaryName) {
    }
}
