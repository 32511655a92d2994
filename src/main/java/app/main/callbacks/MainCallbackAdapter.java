/*
 * Adapts many single-method callbacks to one class: each constructor stores one object as target
 * and sets kind to a fixed code from 0 to 24, and each interface method casts target to the type
 * it expects before forwarding its own arguments to a static helper or a method. Only invoke()
 * reads kind, choosing among eight ListenerSet event helpers. An instance therefore belongs only
 * with the interface matching its constructor, since another method's cast throws
 * ClassCastException. With so many reference overloads, a bare null constructor argument does not
 * compile without a cast.
 */
package app.main.callbacks;

import android.content.ClipData;
import android.os.Message;
import android.view.Display;

import androidx.arch.core.util.Function;
import androidx.core.util.Predicate;
import androidx.room.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import cn.evdelin.main.address.OriginationActivity;
import cn.evdelin.main.login.LoginActivity;
import cn.evdelin.main.login.SendCodeActivity;
import cn.evdelin.main.player.IHandleMessage;
import cn.evdelin.main.player.MusicPlayers;
import cn.evdelin.main.player.MusicPlayers$handler$2;
import cn.evdelin.main.widget.GjySerialnumberLayout;
import cn.evdelin.service.manager.IOnLogInterface;
import cn.evdelin.service.manager.VCallPhone;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.drm.DefaultDrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.scheduler.RequirementsWatcher;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.cea.CeaDecoder;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.exoplayer2.video.VideoSize;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.j0;
import com.hihonor.push.sdk.u_2;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;
import java.util.Locale;

/**
 * Implements every listener type at once, so any constructor's result fits wherever one of these
 * interfaces is expected; raw generic interfaces such as Predicate, Function and Consumer leave
 * argument types to the casts inside each method.
 */
public final class MainCallbackAdapter implements
        Predicate,
        Function,
        OnRefreshListener,
        OnMenuItemClickListener,
        GjySerialnumberLayout.OnInputListener,
        IHandleMessage,
        IOnLogInterface,
        ListenerSet.Event,
        Consumer,
        BinarySearchSeeker.SeekTimestampConverter,
        DrmSessionManagerProvider,
        RequirementsWatcher.Listener,
        CacheWriter.ProgressListener,
        ProgressiveMediaExtractor.Factory,
        DecoderOutputBuffer.Owner,
        TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        VideoFrameReleaseHelper.DisplayHelper.Listener,
        u_2 {

    // Selects which callback of the wrapped target is forwarded by invoke()
    public final int kind;
    /**
     * Holds the single constructor argument with its static type erased; each method recovers it
     * with a cast fixed by that method, not by kind.
     */
    public final Object target;

    /**
     * Kind 0 is used only by test(), which casts target back to the java.util.function.Predicate.
     */
    public MainCallbackAdapter(java.util.function.Predicate predicate) {
        this.kind = 0;
        this.target = predicate;
    }

    /**
     * Kind 2 pairs with onRefresh, the one method that casts target to OriginationActivity.
     */
    public MainCallbackAdapter(OriginationActivity caller) {
        this.kind = 2;
        this.target = caller;
    }

    /**
     * Kind 3 pairs with onClick, which forwards menu clicks to LoginActivity.onUrlMenuItemClick.
     */
    public MainCallbackAdapter(LoginActivity caller) {
        this.kind = 3;
        this.target = caller;
    }

    /**
     * Kind 4 pairs with onSucess; the final modifier only stops reassignment of the parameter
     * inside this constructor.
     */
    public MainCallbackAdapter(final SendCodeActivity sendCodeActivity) {
        this.kind = 4;
        this.target = sendCodeActivity;
    }

    /**
     * Kind 5 pairs with handleMessage, which hands each Message and this MusicPlayers to the
     * handler helper.
     */
    public MainCallbackAdapter(MusicPlayers caller) {
        this.kind = 5;
        this.target = caller;
    }

    /**
     * Kind 6 pairs with onLog, passing msg and show to VCallPhone.writeInitLog.
     */
    public MainCallbackAdapter(VCallPhone caller) {
        this.kind = 6;
        this.target = caller;
    }

    /**
     * Kind 11 is read by invoke(), which passes the DeviceInfo and each listener to
     * ComponentListener.c.
     */
    public MainCallbackAdapter(DeviceInfo deviceInfo) {
        this.kind = 11;
        this.target = deviceInfo;
    }

    /**
     * Kind 12 makes invoke() pass the wrapped ComponentListener itself, rather than a value
     * object, to ComponentListener.g.
     */
    public MainCallbackAdapter(ExoPlayerImpl.ComponentListener componentListener) {
        this.kind = 12;
        this.target = componentListener;
    }

    public MainCallbackAdapter(final MediaMetadata mediaMetadata) {
        this.kind = 7;
        this.target = mediaMetadata;
    }

    public MainCallbackAdapter(final AudioAttributes audioAttributes) {
        this.kind = 8;
        this.target = audioAttributes;
    }

    /**
     * Kind 17 pairs with get(MediaItem), which returns DownloadHelper.e's result for this manager
     * and the item.
     */
    public MainCallbackAdapter(final DrmSessionManager drmSessionManager) {
        this.kind = 17;
        this.target = drmSessionManager;
    }

    public MainCallbackAdapter(ExtractorsFactory extractorsFactory) {
        this.kind = 20;
        this.target = extractorsFactory;
    }

    /**
     * Kind 16 pairs with timeUsToTargetTime, the only method casting target to FlacStreamMetadata.
     */
    public MainCallbackAdapter(FlacStreamMetadata flacStreamMetadata) {
        this.kind = 16;
        this.target = flacStreamMetadata;
    }

    public MainCallbackAdapter(Metadata metadata) {
        this.kind = 13;
        this.target = metadata;
    }

    public MainCallbackAdapter(DownloadManager downloadManager) {
        this.kind = 18;
        this.target = downloadManager;
    }

    public MainCallbackAdapter(ProgressiveDownloader progressiveDownloader) {
        this.kind = 19;
        this.target = progressiveDownloader;
    }

    /**
     * Kind 21 pairs with releaseOutputBuffer, which calls f on this decoder.
     */
    public MainCallbackAdapter(CeaDecoder ceaDecoder) {
        this.kind = 21;
        this.target = ceaDecoder;
    }

    public MainCallbackAdapter(RandomTrackSelection.Factory factory) {
        this.kind = 22;
        this.target = factory;
    }

    public MainCallbackAdapter(TrackSelectionParameters parameters) {
        this.kind = 9;
        this.target = parameters;
    }

    public MainCallbackAdapter(VideoFrameReleaseHelper videoFrameReleaseHelper) {
        this.kind = 23;
        this.target = videoFrameReleaseHelper;
    }

    public MainCallbackAdapter(VideoSize videoSize) {
        this.kind = 10;
        this.target = videoSize;
    }

    public MainCallbackAdapter(HonorMessageService honorMessageService) {
        this.kind = 24;
        this.target = honorMessageService;
    }

    /**
     * Kind 15 pairs with accept, where the Exception is the target and the dispatcher is the
     * call's argument.
     */
    public MainCallbackAdapter(Exception exception) {
        this.kind = 15;
        this.target = exception;
    }

    /**
     * Kind 14 has no case label in invoke(); it is reached through default, which casts target to
     * List.
     */
    public MainCallbackAdapter(List list) {
        this.kind = 14;
        this.target = list;
    }

    /**
     * Kind 1 pairs with apply, the Function method, which casts target to Locale.
     */
    public MainCallbackAdapter(Locale locale) {
        this.kind = 1;
        this.target = locale;
    }

    /**
     * Implements a from u_2: the j0 message goes to HonorMessageService.a together with the stored
     * service.
     */
    @Override
    public void a(final j0 msg) {
        HonorMessageService.a((HonorMessageService) target, msg);
    }

    /**
     * The argument must be a DrmSessionEventListener.EventDispatcher, or the cast throws
     * ClassCastException before DefaultDrmSession.a runs.
     */
    @Override
    public void accept(Object eventDispatcher) {
        DefaultDrmSession.a((Exception) target, (DrmSessionEventListener.EventDispatcher) eventDispatcher);
    }

    /**
     * The database must be a SupportSQLiteDatabase; the result of
     * AutoClosingSupportSQLiteDatabase.c is returned unchanged.
     */
    @Override
    public Object apply(Object database) {
        return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c((Locale) target, (SupportSQLiteDatabase) database);
    }


    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition);
    }

    /**
     * The target is the ExtractorsFactory; it and the PlayerId go to
     * ProgressiveMediaSource.Factory.a, whose extractor is returned.
     */
    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) target, playerId);
    }
    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        return DownloadHelper.e((DrmSessionManager) target, mediaItem);
    }

    @Override // cn.evdelin.main.player.IHandleMessage.handleMessage
    public void handleMessage(Message msg) {
        MusicPlayers$handler$2.handleMessage((MusicPlayers) target, msg);
    }
    @Override
    public void invoke(Object entry) {
        // For example, an adapter built from a VideoSize has kind 10 and calls ComponentListener.b
        // with that VideoSize and the entry. Any kind outside 7 to 13, including 14 and values
        // such as 2, falls to default and casts target to List, which throws ClassCastException
        // unless target is a List.
        switch (kind) {
            case 7:
                ExoPlayerImpl.d((MediaMetadata) target, (Player.Listener) entry);
                break;
            case 8:
                ExoPlayerImpl.s((AudioAttributes) target, (Player.Listener) entry);
                break;
            case 9:
                ExoPlayerImpl.a((TrackSelectionParameters) target, (Player.Listener) entry);
                break;
            case 10:
                ExoPlayerImpl.ComponentListener.b((VideoSize) target, (Player.Listener) entry);
                break;
            case 11:
                ExoPlayerImpl.ComponentListener.c((DeviceInfo) target, (Player.Listener) entry);
                break;
            case 12:
                ExoPlayerImpl.ComponentListener.g((ExoPlayerImpl.ComponentListener) target, (Player.Listener) entry);
                break;
            case 13:
                ExoPlayerImpl.ComponentListener.a((Metadata) target, (Player.Listener) entry);
                break;
            default:
                ExoPlayerImpl.ComponentListener.e((List) target, (Player.Listener) entry);
                break;
        }
    }




    /**
     * The spelling matches GjySerialnumberLayout.OnInputListener; renaming it would break the
     * override and the build.
     */
    @Override // cn.evdelin.main.widget.GjySerialnumberLayout.OnInputListener.onSucess
    public void onSucess(String str) {
        SendCodeActivity.onCodeEntered((SendCodeActivity) target, str);
    }
    /**
     * iMenu arrives as Object and is cast to BottomMenu; the boolean from
     * LoginActivity.onUrlMenuItemClick is returned to the dialog library as is.
     */
    @Override
    public boolean onClick(Object iMenu, CharSequence text, int index) {
        return LoginActivity.onUrlMenuItemClick((LoginActivity) target, (BottomMenu) iMenu, text, index);
    }

    @Override
    public void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) target, display);
    }

    @Override
    public void onLog(String msg, boolean show) {
        VCallPhone.writeInitLog((VCallPhone) target, msg, show);
    }

    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        // The three longs are passed through in order. Any relation between bytesCached and
        // newBytesCached is not checked here.
        ProgressiveDownloader.a((ProgressiveDownloader) target, requestLength, bytesCached, newBytesCached);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        OriginationActivity.handleRefresh((OriginationActivity) target, refreshLayout);
    }

    @Override
    public void onRequirementsStateChanged(RequirementsWatcher watcher, int state) {
        DownloadManager.a((DownloadManager) target, watcher, state);
    }

    /**
     * The buffer must be a CeaDecoder.CeaOutputBuffer; the cast throws for any other
     * DecoderOutputBuffer.
     */
    @Override
    public void releaseOutputBuffer(DecoderOutputBuffer buffer) {
        ((CeaDecoder) target).f((CeaDecoder.CeaOutputBuffer) buffer);
    }

    /**
     * Bridges androidx.core.util.Predicate to java.util.function.Predicate; item must be a
     * ClipData.Item, and the wrapped predicate's answer is returned directly.
     */
    @Override
    public boolean test(Object item) {
        return ((java.util.function.Predicate) target).test((ClipData.Item) item);
    }
    /**
     * The seeker's target time is whatever getSampleNumber returns for timeUs, with no further
     * scaling here.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((FlacStreamMetadata) target).getSampleNumber(timeUs);
    }




}
