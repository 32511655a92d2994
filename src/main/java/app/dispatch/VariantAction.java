/*
 * Tags a pair of objects with a kind number so one class can serve as a Room database function, an
 * ExoPlayer listener event or iteration-finished event, a track-info factory for
 * DefaultTrackSelector, or a push-response callback. Each constructor stores its two arguments in
 * primary and secondary and fixes the kind, and every interface method casts those slots back to
 * the types its kinds expect. A method therefore works only for the kinds it handles; calling it
 * on another kind ends in a ClassCastException from those casts.
 */
package app.dispatch;

import androidx.arch.core.util.Function;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.PlaybackInfo;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.TracksInfo;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.e_2;
import com.hihonor.push.sdk.j0;
import com.hihonor.push.sdk.u_2;

import java.util.List;

/**
 * Kinds map to methods as follows: 0 and 1 to apply, 2 to 9 plus 11 and 12 to invoke(Object), 10
 * to invoke(Object, FlagSet), 13 and 14 to create, and 15 to a.
 */
public final class VariantAction implements Function, ListenerSet.Event, ListenerSet.IterationFinishedEvent, DefaultTrackSelector.TrackInfo.Factory, u_2 {
    public VariantAction(String str, Object[] objArr) {
        this.kind = 0;
        this.primary = str;
        this.secondary = objArr;
    }

    /**
     * Kind 1 wraps an auto-closing statement and a Function; apply passes both, with the database
     * it receives, to the statement helper b.
     */
    public VariantAction(AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement autoClosingSupportSqliteStatement, Function function) {
        this.kind = 1;
        this.primary = autoClosingSupportSqliteStatement;
        this.secondary = function;
    }

    /**
     * Kind 2 is the only event kind sent to ExoPlayerImpl rather than to
     * DefaultAnalyticsCollector.
     */
    public VariantAction(PlaybackInfo playbackInfo, TrackSelectionArray trackSelectionArray) {
        this.kind = 2;
        this.primary = playbackInfo;
        this.secondary = trackSelectionArray;
    }

    /**
     * Unlike kind 14, this constructor puts the parameters in secondary and the string in primary,
     * which is the order the kind 13 branch of create reads them in.
     */
    public VariantAction(DefaultTrackSelector.Parameters parameters, String str) {
        this.kind = 13;
        this.secondary = parameters;
        this.primary = str;
    }

    public VariantAction(DefaultTrackSelector.Parameters parameters, int[] iArr) {
        this.kind = 14;
        this.primary = parameters;
        this.secondary = iArr;
    }

    public VariantAction(AnalyticsListener.EventTime eventTime, TrackSelectionParameters trackSelectionParameters) {
        this.kind = 3;
        this.primary = eventTime;
        this.secondary = trackSelectionParameters;
    }

    public VariantAction(AnalyticsListener.EventTime eventTime, TracksInfo tracksInfo) {
        this.kind = 4;
        this.primary = eventTime;
        this.secondary = tracksInfo;
    }

    public VariantAction(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {
        this.kind = 5;
        this.primary = eventTime;
        this.secondary = videoSize;
    }

    public VariantAction(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {
        this.kind = 6;
        this.primary = eventTime;
        this.secondary = deviceInfo;
    }

    public VariantAction(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
        this.kind = 7;
        this.primary = eventTime;
        this.secondary = playbackParameters;
    }

    public VariantAction(AnalyticsListener.EventTime eventTime, Metadata metadata) {
        this.kind = 8;
        this.primary = eventTime;
        this.secondary = metadata;
    }

    public VariantAction(AnalyticsListener.EventTime eventTime, List list) {
        this.kind = 9;
        this.primary = eventTime;
        this.secondary = list;
    }

    public VariantAction(DefaultAnalyticsCollector defaultAnalyticsCollector, Player player) {
        this.kind = 10;
        this.primary = defaultAnalyticsCollector;
        this.secondary = player;
    }

    public VariantAction(AnalyticsListener.EventTime eventTime, Player.Commands commands) {
        this.kind = 11;
        this.primary = eventTime;
        this.secondary = commands;
    }

    public VariantAction(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
        this.kind = 12;
        this.primary = eventTime;
        this.secondary = audioAttributes;
    }

    /**
     * The instance and callback stored here are read by a, which does not check the kind and
     * passes them to e_2.c together with the response it receives.
     */
    public VariantAction(e_2 pushInstance, HonorPushCallback honorPushCallback) {
        this.kind = 15;
        this.primary = pushInstance;
        this.secondary = honorPushCallback;
    }

    @Override // com.hihonor.push.sdk.u_2
    public final void a(j0 response) {
        e_2.c((e_2) this.primary, (HonorPushCallback) this.secondary, response);
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Kind 0 runs the string-and-arguments call; every other kind is treated as kind 1 and
        // casts primary to the auto-closing statement, so kinds 2 and up would fail that cast.
        switch (this.kind) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.a((String) this.primary, (Object[]) this.secondary, (SupportSQLiteDatabase) obj);
            default:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement.b((AutoClosingRoomOpenHelper.AutoClosingSupportSqliteStatement) this.primary, (Function) this.secondary, (SupportSQLiteDatabase) obj);
        }
    }

    @Override // com.google.android.exoplayer2.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final List create(int i, TrackGroup trackGroup, int[] iArr) {
        // Kind 13 passes secondary as the parameters and primary as the string to g; any other
        // kind is read as kind 14, with primary as the parameters and secondary as the int array
        // for f. For example, an instance built as (parameters, str) keeps str in primary and
        // reaches g.
        switch (this.kind) {
            case 13:
                return DefaultTrackSelector.g((DefaultTrackSelector.Parameters) this.secondary, (String) this.primary, i, trackGroup, iArr);
            default:
                return DefaultTrackSelector.f((DefaultTrackSelector.Parameters) this.primary, (int[]) this.secondary, i, trackGroup, iArr);
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        // This overload does not check the kind; it expects the kind 10 layout, a
        // DefaultAnalyticsCollector in primary and a Player in secondary, and passes the FlagSet
        // straight through.
        DefaultAnalyticsCollector.f0((DefaultAnalyticsCollector) this.primary, (Player) this.secondary, (AnalyticsListener) obj, flagSet);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kind 2 goes to ExoPlayerImpl.f; kinds 3 to 9 and 11 each map to their own
        // DefaultAnalyticsCollector method, and the default assumes the AudioAttributes of kind
        // 12, so kind 10 or 13 reaching here would fail the cast.
        switch (this.kind) {
            case 2:
                ExoPlayerImpl.f((PlaybackInfo) this.primary, (TrackSelectionArray) this.secondary, (Player.Listener) obj);
                return;
            case 3:
                DefaultAnalyticsCollector.g((AnalyticsListener.EventTime) this.primary, (TrackSelectionParameters) this.secondary, (AnalyticsListener) obj);
                return;
            case 4:
                DefaultAnalyticsCollector.A((AnalyticsListener.EventTime) this.primary, (TracksInfo) this.secondary, (AnalyticsListener) obj);
                return;
            case 5:
                DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) this.primary, (VideoSize) this.secondary, (AnalyticsListener) obj);
                return;
            case 6:
                DefaultAnalyticsCollector.n((AnalyticsListener.EventTime) this.primary, (DeviceInfo) this.secondary, (AnalyticsListener) obj);
                return;
            case 7:
                DefaultAnalyticsCollector.a((AnalyticsListener.EventTime) this.primary, (PlaybackParameters) this.secondary, (AnalyticsListener) obj);
                return;
            case 8:
                DefaultAnalyticsCollector.f((AnalyticsListener.EventTime) this.primary, (Metadata) this.secondary, (AnalyticsListener) obj);
                return;
            case 9:
                DefaultAnalyticsCollector.o((AnalyticsListener.EventTime) this.primary, (List) this.secondary, (AnalyticsListener) obj);
                return;
            case 11:
                DefaultAnalyticsCollector.x((AnalyticsListener.EventTime) this.primary, (Player.Commands) this.secondary, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) this.primary, (AudioAttributes) this.secondary, (AnalyticsListener) obj);
                return;
        }
    }

    public final int kind;
    /**
     * primary and secondary are untyped so that all constructors can share them; their real types
     * depend wholly on the kind set by each constructor.
     */
    public final Object primary;
    public final Object secondary;
}
