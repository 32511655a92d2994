/*
 * Guava Function that either passes a Clock plus a captured AnalyticsCollector to one of two
 * ExoPlayer.Builder static methods, or, for a FragmentedMp4Extractor target, returns the given
 * Track unchanged. The kind fixed at construction decides which branch apply() takes and how
 * target is cast.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;

import java.util.Objects;

public final class AnalyticsFunction implements Function {
    // selects the branch taken in apply()
    public final int kind;
    public final Object target;

    /**
     * Only 0 and 1 reach the collector branches; any other value reaches the default branch, which
     * casts target to FragmentedMp4Extractor.
     */
    public AnalyticsFunction(AnalyticsCollector analyticsCollector, int i) {
        this.kind = i;
        this.target = analyticsCollector;
    }

    public AnalyticsFunction(FragmentedMp4Extractor fragmentedMp4Extractor) {
        this.kind = 2;
        this.target = fragmentedMp4Extractor;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.b((AnalyticsCollector) this.target, (Clock) obj);
            case 1:
                return ExoPlayer.Builder.r((AnalyticsCollector) this.target, (Clock) obj);
            default:
                FragmentedMp4Extractor fragmentedMp4Extractor = (FragmentedMp4Extractor) this.target;
                Track track = (Track) obj;
                // Throws NullPointerException if the captured extractor is null; otherwise the
                // track passes through unmodified.
                Objects.requireNonNull(fragmentedMp4Extractor);
                return track;
        }
    }

}
