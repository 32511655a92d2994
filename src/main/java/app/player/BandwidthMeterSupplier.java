/*
 * Guava Supplier that captures a BandwidthMeter and, on each get(), passes it to
 * ExoPlayer.Builder.q when kind is 0 or to ExoPlayer.Builder.s otherwise.
 */
package app.player;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.common.base.Supplier;

public final class BandwidthMeterSupplier implements Supplier {
    public final int kind;
    public final BandwidthMeter bandwidthMeter;

    /**
     * The value of i is not checked, so every value other than 0 selects the s branch.
     */
    public BandwidthMeterSupplier(BandwidthMeter bandwidthMeter, int i) {
        this.kind = i;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ExoPlayer.Builder.q(this.bandwidthMeter);
            default:
                return ExoPlayer.Builder.s(this.bandwidthMeter);
        }
    }

}
