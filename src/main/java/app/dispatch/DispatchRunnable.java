/*
 * Runnable that carries one deferred call. Each constructor stores a target object and one
 * argument and fixes a kind, and run switches on that kind to cast both back and pass them to the
 * matching static method. Kind is set only in the constructors, so every cast in run matches the
 * types the chosen constructor accepted. The targets include a calling screen, a SIP service,
 * ExoPlayer internals, Honor push code and ConstraintLayout view transitions. run ignores any
 * result and lets unchecked exceptions reach whoever executes it.
 */
package app.dispatch;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;

import cn.evdelin.main.address.OutCallFragment;
import cn.evdelin.main.call.CallOutActivity;
import cn.evdelin.service.SipService;
import cn.evdelin.service.manager.VCallPhone;

import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.mediacodec.AsynchronousMediaCodecCallback;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.ads.ServerSideAdInsertionMediaSource;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.common.collect.ImmutableMap;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.d_2;
import com.hihonor.push.sdk.e_2;
import com.hihonor.push.sdk.f_2;

import java.io.IOException;

public final class DispatchRunnable implements Runnable {

    // Selects which target run() invokes; set by the chosen constructor.
    public final int kind;
    /**
     * The first object run passes on; its type depends on kind, so it is held as Object.
     */
    public final Object source;
    /**
     * The second object run passes on, cast back according to kind; for kind 23 it is passed on
     * without a cast.
     */
    public final Object argument;

    /**
     * Kind 0: run hands the transition and its views array to ViewTransition.a.
     */
    public DispatchRunnable(ViewTransition viewTransition, View[] views) {
        this.kind = 0;
        this.source = viewTransition;
        this.argument = views;
    }

    /**
     * Kind 1: run passes the fragment and the JSON string to OutCallFragment.sendCallbackToJs.
     */
    public DispatchRunnable(OutCallFragment outCallFragment, String json) {
        this.kind = 1;
        this.source = outCallFragment;
        this.argument = json;
    }

    /**
     * Kind 2 takes its Long first, so source holds a Long and argument holds the activity, the
     * parameter order updateSpeedText uses.
     */
    public DispatchRunnable(Long value, CallOutActivity callOutActivity) {
        this.kind = 2;
        this.source = value;
        this.argument = callOutActivity;
    }

    /**
     * Kind 3: the intent reaches the service through handleIntent only when run executes, on
     * whatever thread runs this object.
     */
    public DispatchRunnable(SipService sipService, Intent intent) {
        this.kind = 3;
        this.source = sipService;
        this.argument = intent;
    }

    /**
     * Kind 4 also stores the String key as source and the phone as argument, the order saveDBTask
     * expects.
     */
    public DispatchRunnable(String key, VCallPhone phone) {
        this.kind = 4;
        this.source = key;
        this.argument = phone;
    }

    /**
     * Kinds 5 to 21 wrap ExoPlayer and Guava-typed pairs; each pair goes to the static method
     * named in the matching case of run.
     */
    public DispatchRunnable(ExoPlayerImpl exoPlayer, ExoPlayerImplInternal.PlaybackInfoUpdate update) {
        this.kind = 5;
        this.source = exoPlayer;
        this.argument = update;
    }

    public DispatchRunnable(ExoPlayerImplInternal player, PlayerMessage msg) {
        this.kind = 6;
        this.source = player;
        this.argument = msg;
    }

    /**
     * Kind 7 takes the audio dispatcher with a String, while the video dispatcher with a String is
     * kind 19, so the dispatcher's type decides the kind.
     */
    public DispatchRunnable(AudioRendererEventListener.EventDispatcher dispatcher, String message) {
        this.kind = 7;
        this.source = dispatcher;
        this.argument = message;
    }

    public DispatchRunnable(DefaultDrmSessionManager.PreacquiredSessionReference ref, Format format) {
        this.kind = 8;
        this.source = ref;
        this.argument = format;
    }

    /**
     * Kind 9: callback first and codec second, the order AsynchronousMediaCodecCallback.a takes.
     */
    public DispatchRunnable(AsynchronousMediaCodecCallback callback, MediaCodec codec) {
        this.kind = 9;
        this.source = callback;
        this.argument = codec;
    }

    /**
     * Kinds 10 and 11 both take a DownloadHelper; only the type of the second parameter picks the
     * overload, and with it the kind.
     */
    public DispatchRunnable(DownloadHelper helper, IOException exception) {
        this.kind = 10;
        this.source = helper;
        this.argument = exception;
    }

    public DispatchRunnable(DownloadHelper helper, DownloadHelper.Callback callback) {
        this.kind = 11;
        this.source = helper;
        this.argument = callback;
    }

    public DispatchRunnable(DownloadService.DownloadManagerHelper helper, DownloadService service) {
        this.kind = 12;
        this.source = helper;
        this.argument = service;
    }

    public DispatchRunnable(ProgressiveMediaPeriod period, SeekMap seekMap) {
        this.kind = 13;
        this.source = period;
        this.argument = seekMap;
    }

    public DispatchRunnable(AdsMediaSource.AdPrepareListener listener, MediaSource.MediaPeriodId id) {
        this.kind = 14;
        this.source = listener;
        this.argument = id;
    }

    public DispatchRunnable(AdsMediaSource.ComponentListener listener, AdPlaybackState state) {
        this.kind = 15;
        this.source = listener;
        this.argument = state;
    }

    /**
     * Kind 16 keeps the Guava ImmutableMap as a raw type, so nothing is checked about its keys or
     * values.
     */
    public DispatchRunnable(ServerSideAdInsertionMediaSource source, ImmutableMap map) {
        this.kind = 16;
        this.source = source;
        this.argument = map;
    }

    public DispatchRunnable(NetworkTypeObserver observer, NetworkTypeObserver.Listener listener) {
        this.kind = 17;
        this.source = observer;
        this.argument = listener;
    }

    /**
     * Kinds 18 to 20 share a video event dispatcher; whether the second argument is a VideoSize, a
     * String or an Exception picks the overload, and so whether run calls h, b or c.
     */
    public DispatchRunnable(VideoRendererEventListener.EventDispatcher dispatcher, VideoSize size) {
        this.kind = 18;
        this.source = dispatcher;
        this.argument = size;
    }

    public DispatchRunnable(VideoRendererEventListener.EventDispatcher dispatcher, String message) {
        this.kind = 19;
        this.source = dispatcher;
        this.argument = message;
    }

    public DispatchRunnable(VideoRendererEventListener.EventDispatcher dispatcher, Exception exception) {
        this.kind = 20;
        this.source = dispatcher;
        this.argument = exception;
    }

    /**
     * Kind 21 pairs the spherical view with its SurfaceTexture for SphericalGLSurfaceView.a.
     */
    public DispatchRunnable(SphericalGLSurfaceView view, SurfaceTexture texture) {
        this.kind = 21;
        this.source = view;
        this.argument = texture;
    }

    /**
     * Kind 22 stores a d_2 and an f_2 and passes them unchanged to d_2.b.
     */
    public DispatchRunnable(d_2 client, f_2 result) {
        this.kind = 22;
        this.source = client;
        this.argument = result;
    }

    /**
     * Kind 23 accepts any object as its argument; run passes it on uncast, together with the
     * callback, to e_2.b.
     */
    public DispatchRunnable(HonorPushCallback callback, Object obj) {
        this.kind = 23;
        this.source = callback;
        this.argument = obj;
    }

    @Override
    public void run() {
        // Each case casts source and argument back to the types its constructor took. kind cannot
        // change after construction, so for an object built through these constructors the casts
        // cannot fail.
        switch (kind) {
            case 0:
                ViewTransition.a((ViewTransition) source, (View[]) argument);
                break;
            case 1:
                OutCallFragment.sendCallbackToJs((OutCallFragment) source, (String) argument);
                break;
            case 2:
                // Here the Long comes out of source, the reverse of most cases.
                CallOutActivity.updateSpeedText((Long) source, (CallOutActivity) argument);
                break;
            case 3:
                SipService.handleIntent((SipService) source, (Intent) argument);
                break;
            case 4:
                VCallPhone.saveDBTask((String) source, (VCallPhone) argument);
                break;
            case 5:
                ExoPlayerImpl.z((ExoPlayerImpl) source, (ExoPlayerImplInternal.PlaybackInfoUpdate) argument);
                break;
            case 6:
                ExoPlayerImplInternal.b((ExoPlayerImplInternal) source, (PlayerMessage) argument);
                break;
            case 7:
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) source, (String) argument);
                break;
            case 8:
                DefaultDrmSessionManager.PreacquiredSessionReference.b((DefaultDrmSessionManager.PreacquiredSessionReference) source, (Format) argument);
                break;
            case 9:
                AsynchronousMediaCodecCallback.a((AsynchronousMediaCodecCallback) source, (MediaCodec) argument);
                break;
            case 10:
                DownloadHelper.c((DownloadHelper) source, (IOException) argument);
                break;
            case 11:
                DownloadHelper.g((DownloadHelper) source, (DownloadHelper.Callback) argument);
                break;
            case 12:
                DownloadService.DownloadManagerHelper.a((DownloadService.DownloadManagerHelper) source, (DownloadService) argument);
                break;
            case 13:
                ProgressiveMediaPeriod.b((ProgressiveMediaPeriod) source, (SeekMap) argument);
                break;
            case 14:
                AdsMediaSource.AdPrepareListener.b((AdsMediaSource.AdPrepareListener) source, (MediaSource.MediaPeriodId) argument);
                break;
            case 15:
                AdsMediaSource.ComponentListener.a((AdsMediaSource.ComponentListener) source, (AdPlaybackState) argument);
                break;
            case 16:
                ServerSideAdInsertionMediaSource.j((ServerSideAdInsertionMediaSource) source, (ImmutableMap) argument);
                break;
            case 17:
                NetworkTypeObserver.a((NetworkTypeObserver) source, (NetworkTypeObserver.Listener) argument);
                break;
            case 18:
                VideoRendererEventListener.EventDispatcher.h((VideoRendererEventListener.EventDispatcher) source, (VideoSize) argument);
                break;
            case 19:
                VideoRendererEventListener.EventDispatcher.b((VideoRendererEventListener.EventDispatcher) source, (String) argument);
                break;
            case 20:
                VideoRendererEventListener.EventDispatcher.c((VideoRendererEventListener.EventDispatcher) source, (Exception) argument);
                break;
            case 21:
                SphericalGLSurfaceView.a((SphericalGLSurfaceView) source, (SurfaceTexture) argument);
                break;
            case 22:
                d_2.b((d_2) source, (f_2) argument);
                break;
            // Only kind 23 reaches this branch, as no constructor sets a higher value.
            default:
                e_2.b((HonorPushCallback) source, argument);
                break;
        }
    }
}
