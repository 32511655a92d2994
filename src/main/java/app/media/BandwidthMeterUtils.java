/*
 * Returns one fixed long constant as the continuation time for any BandwidthMeter; the meter is
 * never read.
 */
package app.media;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public final class BandwidthMeterUtils {
    public static long continuationTimeUs(BandwidthMeter meter) {
        return -9223372036854775807L;
    }
}
