/*
 * One static hook takes an AudioSink and a PlayerId and, with an empty body, changes neither.
 */
package app.audio.events;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioSink;

public final class AudioSinkEvents {
    public static void setPlayerId(AudioSink audioSink, PlayerId playerId) {
    }
}
