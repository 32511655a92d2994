/*
 * Empty static counterparts of the Player.Listener callbacks, each taking the listener as its
 * first parameter followed by that callback's own arguments. Every body is empty, so any call,
 * even with null arguments, has no effect on the listener and returns nothing.
 */
package app.player;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerListenerEvents {
    /**
     * The increment arrives in milliseconds as a long, as does the seek-forward variant below.
     */
    public static void onSeekBackIncrementChanged(Player.Listener listener, long seekBackIncrementMs) {
    }

    public static void onSeekForwardIncrementChanged(Player.Listener listener, long seekForwardIncrementMs) {
    }

    /**
     * Deprecated, so callers get a compile-time warning; like every other method here, it does
     * nothing.
     */
    @Deprecated
    public static void onSeekProcessed(Player.Listener listener) {
    }

    public static void onLoadingChanged(Player.Listener listener, boolean isLoading) {
    }

    public static void onIsPlayingChanged(Player.Listener listener, boolean isPlaying) {
    }

    /**
     * Takes width and height as separate ints, whereas onVideoSizeChanged takes a VideoSize
     * object; both do nothing.
     */
    public static void onVideoSizeChangedSize(Player.Listener listener, int width, int height) {
    }

    /**
     * The reason is a plain int, so no range is checked here.
     */
    public static void onTimelineChanged(Player.Listener listener, Timeline timeline, int reason) {
    }

    public static void onTrackSelectionParametersChanged(Player.Listener listener, TrackSelectionParameters trackSelectionParameters) {
    }

    /**
     * Legacy form that takes a TrackGroupArray and a TrackSelectionArray; onTracksInfoChanged
     * takes a single TracksInfo instead.
     */
    @Deprecated
    public static void onTracksChangedLegacy(Player.Listener listener, TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
    }

    public static void onTracksInfoChanged(Player.Listener listener, TracksInfo tracksInfo) {
    }

    public static void onVideoSizeChanged(Player.Listener listener, VideoSize videoSize) {
    }

    public static void onVolumeChanged(Player.Listener listener, float volume) {
    }

    public static void onAudioAttributesChanged(Player.Listener listener, AudioAttributes audioAttributes) {
    }

    public static void onRepeatModeChanged(Player.Listener listener, int repeatMode) {
    }

    public static void onAvailableCommandsChanged(Player.Listener listener, Player.Commands commands) {
    }

    /**
     * The cues list is a raw List, so its element type is not checked at compile time.
     */
    public static void onCues(Player.Listener listener, List cues) {
    }

    public static void onDeviceInfoChanged(Player.Listener listener, DeviceInfo deviceInfo) {
    }

    /**
     * Receives the device volume and its mute state together in one call.
     */
    public static void onDeviceVolumeChanged(Player.Listener listener, int volume, boolean muted) {
    }

    /**
     * Receives the player and the Events set of changes reported together in one batch.
     */
    public static void onEvents(Player.Listener listener, Player player, Player.Events events) {
    }

    public static void onSkipSilenceEnabledChanged(Player.Listener listener, boolean skipSilenceEnabled) {
    }

    public static void onShuffleModeEnabledChanged(Player.Listener listener, boolean shuffleModeEnabled) {
    }

    @Deprecated
    public static void onPlayWhenReadyChangedLegacy(Player.Listener listener, boolean playWhenReady) {
    }

    /**
     * Takes a single long instead of the reason code used by the other position-discontinuity
     * forms.
     */
    public static void onPositionDiscontinuityLegacy(Player.Listener listener, long j) {
    }

    public static void onMediaItemTransition(Player.Listener listener, MediaItem mediaItem, int reason) {
    }

    public static void onMediaMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    public static void onMetadata(Player.Listener listener, Metadata metadata) {
    }

    /**
     * Receives both the new playWhenReady value and a reason, whereas onPlayWhenReadyChangedLegacy
     * takes only the flag.
     */
    public static void onPlayWhenReadyChanged(Player.Listener listener, boolean playWhenReady, int reason) {
    }

    public static void onPlaybackParametersChanged(Player.Listener listener, PlaybackParameters playbackParameters) {
    }

    public static void onPlaybackStateChanged(Player.Listener listener, int playbackState) {
    }

    public static void onPlaybackSuppressionReasonChanged(Player.Listener listener, int playbackSuppressionReason) {
    }

    /**
     * onPlayerError and onPlayerErrorChanged both take a PlaybackException and leave it untouched.
     */
    public static void onPlayerError(Player.Listener listener, PlaybackException playbackException) {
    }

    public static void onPlayerErrorChanged(Player.Listener listener, PlaybackException playbackException) {
    }

    /**
     * Deprecated form that combines playWhenReady and playback state in one call; it does nothing.
     */
    @Deprecated
    public static void onPlayerStateChangedLegacy(Player.Listener listener, boolean playWhenReady, int playbackState) {
    }

    public static void onPlaylistMetadataChanged(Player.Listener listener, MediaMetadata mediaMetadata) {
    }

    @Deprecated
    public static void onPositionDiscontinuityReason(Player.Listener listener, int reason) {
    }

    /**
     * The fullest of the three position-discontinuity forms here, taking both the old and new
     * PositionInfo plus a reason.
     */
    public static void onPositionDiscontinuity(Player.Listener listener, Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    public static void onRenderedFirstFrame(Player.Listener listener) {
    }

    /**
     * Same parameters as onRepeatModeChanged; both bodies are empty.
     */
    public static void onRepeatModeChangedLegacy(Player.Listener listener, int repeatMode) {
    }
}
