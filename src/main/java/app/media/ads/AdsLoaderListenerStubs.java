/*
 * Gives empty bodies to four AdsLoader.EventListener callbacks. Each takes the listener as self,
 * then the event's arguments. None reads them, so clicks, taps, load errors and playback-state
 * updates routed here have no effect.
 */
package app.media.ads;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

public final class AdsLoaderListenerStubs {

    public static void adClicked(AdsLoader.EventListener self) {}

    public static void adLoadError(AdsLoader.EventListener self, AdsMediaSource.AdLoadException error, DataSpec dataSpec) {}

    public static void adPlaybackState(AdsLoader.EventListener self, AdPlaybackState state) {}

    public static void adTapped(AdsLoader.EventListener self) {}
}
