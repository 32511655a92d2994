/*
 * Stateless Guava Function with two shared instances: kind 0 builds a new
 * DefaultAnalyticsCollector from a Clock argument, and any other kind passes a Track to
 * Mp4Extractor.a.
 */
package app.player;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.util.Clock;
import com.google.common.base.Function;

public final class CollectorFactoryFunction implements Function {
    public static final CollectorFactoryFunction analyticsCollectorFactory = new CollectorFactoryFunction(0);
    public static final CollectorFactoryFunction mp4TrackFunction = new CollectorFactoryFunction(1);
    public final int kind;

    public CollectorFactoryFunction(int i) {
        this.kind = i;
    }

    /**
     * The argument is cast without a check, so passing the wrong type for the instance's kind
     * throws ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return new DefaultAnalyticsCollector((Clock) obj);
            default:
                return Mp4Extractor.a((Track) obj);
        }
    }

}
