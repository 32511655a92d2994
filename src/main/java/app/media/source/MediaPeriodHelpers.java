/*
 * A MediaPeriod fallback that ignores its list argument and always returns Java's immutable empty
 * list.
 */
package app.media.source;

import com.google.android.exoplayer2.source.MediaPeriod;

import java.util.Collections;
import java.util.List;

public final class MediaPeriodHelpers {

    public static List emptyTrackList(final MediaPeriod self, final List list) {
        return Collections.emptyList();
    }
}
