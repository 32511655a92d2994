/*
 * Static hooks take an AudioSink.Listener and, for three of them, one value; all bodies are empty,
 * so no listener method runs and a null listener is never dereferenced.
 */
package app.audio.events;

import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkListenerEvents {
    public static void notifyError(AudioSink.Listener listener, Exception e) {
    }

    public static void notifyPositionDiscontinuity(AudioSink.Listener listener) {
    }

    public static void notifyBufferUnderrun(AudioSink.Listener listener, long j) {
    }

    public static void notifyOffsetChanged(AudioSink.Listener listener, long j) {
    }
}
