/*
 * Implements six ExoPlayer callback interfaces in one class, with one shared static instance for
 * each kind from 0 to 29. Most interface methods read kind to pick a behaviour: fromBundle
 * rebuilds a Bundleable type from a Bundle, accept fires a DRM key event on an event dispatcher,
 * invoke(Object) sends a Player.Listener notification, and the no-argument createExtractors
 * returns default or AMR extractors. Calling a method from another interface on an instance runs
 * that method's default branch or its fixed action, whatever the kind.
 */
package app.player;

import android.net.Uri;
import android.os.Bundle;

import app.drm.DrmSessionReferences;
import app.extractor.ExtractorsFactories;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Map;

public final class MultiEventAdapter implements ListenerSet.Event, Bundleable.Creator, ListenerSet.IterationFinishedEvent, Consumer, DrmSessionManager.DrmSessionReference, ExtractorsFactory {
    /**
     * Each static field holds the single shared instance for one kind, and each kind from 0 to 29
     * is used exactly once. Instances hold only the final kind, so one instance per kind can be
     * shared by all callers.
     */
    public static final MultiEventAdapter mediaMetadataCreator = new MultiEventAdapter(8);
    public static final MultiEventAdapter percentageRatingCreator = new MultiEventAdapter(9);
    public static final MultiEventAdapter drmKeysRemovedConsumer = new MultiEventAdapter(24);
    public static final MultiEventAdapter playbackExceptionCreator = new MultiEventAdapter(10);
    public static final MultiEventAdapter playbackParametersCreator = new MultiEventAdapter(11);
    public static final MultiEventAdapter commandsCreator = new MultiEventAdapter(12);
    public static final MultiEventAdapter positionInfoCreator = new MultiEventAdapter(13);
    public static final MultiEventAdapter ratingCreator = new MultiEventAdapter(14);
    public static final MultiEventAdapter starRatingCreator = new MultiEventAdapter(15);
    public static final MultiEventAdapter thumbRatingCreator = new MultiEventAdapter(16);
    public static final MultiEventAdapter timelineCreator = new MultiEventAdapter(17);
    public static final MultiEventAdapter periodCreator = new MultiEventAdapter(18);
    public static final MultiEventAdapter windowCreator = new MultiEventAdapter(19);
    public static final MultiEventAdapter tracksInfoCreator = new MultiEventAdapter(20);
    public static final MultiEventAdapter trackGroupInfoCreator = new MultiEventAdapter(21);
    public static final MultiEventAdapter audioAttributesCreator = new MultiEventAdapter(22);
    public static final MultiEventAdapter drmKeysLoadedConsumer = new MultiEventAdapter(25);
    public static final MultiEventAdapter amrExtractorsFactory = new MultiEventAdapter(29);
    public static final MultiEventAdapter analyticsIterationFinishedEvent = new MultiEventAdapter(23);
    public static final MultiEventAdapter drmSessionReference = new MultiEventAdapter(27);
    public static final MultiEventAdapter drmKeysRestoredConsumer = new MultiEventAdapter(26);
    public static final MultiEventAdapter defaultExtractorsFactory = new MultiEventAdapter(28);
    public static final MultiEventAdapter seekProcessedEvent = new MultiEventAdapter(0);
    public static final MultiEventAdapter playerImplListenerEvent = new MultiEventAdapter(1);
    public static final MultiEventAdapter renderedFirstFrameEvent = new MultiEventAdapter(2);
    public static final MultiEventAdapter formatCreator = new MultiEventAdapter(3);
    public static final MultiEventAdapter heartRatingCreator = new MultiEventAdapter(4);
    public static final MultiEventAdapter mediaItemCreator = new MultiEventAdapter(5);
    public static final MultiEventAdapter clippingConfigurationCreator = new MultiEventAdapter(6);
    public static final MultiEventAdapter liveConfigurationCreator = new MultiEventAdapter(7);
    // selects the behaviour of whichever interface method is called
    public final int kind;

    public MultiEventAdapter(int i) {
        this.kind = i;
    }

    /**
     * IterationFinishedEvent callback; it ignores kind, so every instance forwards the listener
     * and event flags to DefaultAnalyticsCollector.g0 in the same way.
     */
    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        // The cast throws ClassCastException if the listener is not an AnalyticsListener.
        DefaultAnalyticsCollector.g0((AnalyticsListener) obj, flagSet);
    }

    /**
     * Consumer of DRM event dispatchers: kind 24 reports keys removed, kind 25 reports keys
     * loaded, and every other kind, including 26, reports keys restored.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 24:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
                return;
            case 25:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
                return;
            default:
                ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
                return;
        }
    }

    /**
     * Ignores kind; every instance delegates to DrmSessionReferences.release().
     */
    @Override
    public final void release() {
        DrmSessionReferences.release();
    }

    /**
     * Kind 28 returns the default extractor set from ExtractorsFactories; any other kind,
     * including 29, returns AmrExtractor.a().
     */
    @Override
    public final Extractor[] createExtractors() {
        switch (this.kind) {
            case 28:
                return loadExtractors();
            default:
                return AmrExtractor.a();
        }
    }

    private Extractor[] loadExtractors() {
        return ExtractorsFactories.defaultExtractors();
    }

    /**
     * Maps kinds 3 to 21 to their own type's static bundle restorer, and kind 10 builds a
     * PlaybackException directly from the bundle. Any other kind, including 22, restores
     * AudioAttributes. For example, ratingCreator (kind 14) calls Rating.a(bundle), whereas
     * starRatingCreator (kind 15) calls StarRating.b(bundle).
     */
    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 3:
                return Format.a(bundle);
            case 4:
                return HeartRating.b(bundle);
            case 5:
                return MediaItem.a(bundle);
            case 6:
                return MediaItem.ClippingConfiguration.a(bundle);
            case 7:
                return MediaItem.LiveConfiguration.a(bundle);
            case 8:
                return MediaMetadata.a(bundle);
            case 9:
                return PercentageRating.b(bundle);
            case 10:
                return new PlaybackException(bundle);
            case 11:
                return PlaybackParameters.a(bundle);
            case 12:
                return Player.Commands.a(bundle);
            case 13:
                return Player.PositionInfo.a(bundle);
            case 14:
                return Rating.a(bundle);
            case 15:
                return StarRating.b(bundle);
            case 16:
                return ThumbRating.b(bundle);
            case 17:
                return Timeline.a(bundle);
            case 18:
                return Timeline.Period.a(bundle);
            case 19:
                return Timeline.Window.a(bundle);
            case 20:
                return TracksInfo.a(bundle);
            case 21:
                return TracksInfo.TrackGroupInfo.a(bundle);
            default:
                return AudioAttributes.a(bundle);
        }
    }

    /**
     * Per-listener event: kind 0 calls onSeekProcessed, kind 1 passes the listener to
     * ExoPlayerImpl.y, and any other kind, including 2, calls onRenderedFirstFrame. The call
     * throws ClassCastException if obj is not a Player.Listener.
     */
    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Player.Listener) obj).onSeekProcessed();
                return;
            case 1:
                ExoPlayerImpl.y((Player.Listener) obj);
                return;
            default:
                ((Player.Listener) obj).onRenderedFirstFrame();
                return;
        }
    }

    /**
     * This overload takes the media URI and response headers and ignores kind. It passes this
     * instance, the URI and the map to ExtractorsFactories.createExtractors and returns that
     * result unchanged.
     */
    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactories.createExtractors(this, uri, map);
    }
}
