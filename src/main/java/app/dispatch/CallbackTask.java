/*
 * Packages one static call and its three arguments into a Runnable so the call can be queued and
 * made later. Each constructor overload stores its own fixed tag in kind, together with the target
 * and two arguments. run() switches on that tag, casts the three stored Objects back to the types
 * that overload accepted, and hands them to one static method. Constructors only assign fields, so
 * nothing is called until run() is invoked. run() changes no field, so running the same task again
 * repeats the same call with the same arguments.
 */
package app.dispatch;

import android.location.GnssStatus;
import android.location.Location;
import android.text.SpannableString;

import androidx.core.location.GnssStatusCompat;
import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiCompatInitializer;

import cn.evdelin.main.login.SplashActivity;
import cn.evdelin.service.log.save.BaseSaver;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaPeriodQueue;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.common.collect.ImmutableList;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.d_2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function1;

import retrofit2.Callback;
import retrofit2.DefaultCallAdapterFactory$ExecutorCallbackCall$1;
import retrofit2.Response;

/** Deferred call taking a target and two arguments; {@code kind} selects which call runs. */
public final class CallbackTask implements Runnable {
    /**
     * Set to a distinct constant, 0 to 16, by each constructor; run() uses it to choose both the
     * casts and the static method, so it must stay paired with the argument types that constructor
     * stored.
     */
    public final int kind;
    /**
     * Typed Object so one class can carry the second argument of every overload; run() restores
     * the real type with a cast.
     */
    public final Object firstArg;
    /**
     * Last argument of the forwarded call, for example a GnssStatusCompat for kind 0 or a retrofit
     * Response for kind 16.
     */
    public final Object secondArg;
    /**
     * Passed as the leading parameter of the static method run() calls.
     */
    public final Object target;


    /**
     * Kind 0: run() passes the transport, executor and GnssStatusCompat, in that order, to
     * GpsStatusTransport.b.
     */
    public CallbackTask(LocationManagerCompat.GpsStatusTransport gpsStatusTransport,
                            Executor executor, GnssStatusCompat gnssStatusCompat) {
        kind = 0;
        this.target = gpsStatusTransport;
        this.firstArg = executor;
        this.secondArg = gnssStatusCompat;
    }

    /**
     * Kinds 1 and 2 share the target and listener types and differ only in the last argument (a
     * List here, a Location below), so overload resolution on that argument's static type decides
     * which tag is stored. A bare null literal there matches both overloads and will not compile,
     * so callers must pass a typed value.
     */
    public CallbackTask(LocationManagerCompat.LocationListenerTransport locationListenerTransport,
                            LocationListenerCompat locationListenerCompat, List list) {
        kind = 1;
        this.target = locationListenerTransport;
        this.firstArg = locationListenerCompat;
        this.secondArg = list;
    }

    public CallbackTask(LocationManagerCompat.LocationListenerTransport locationListenerTransport,
                            LocationListenerCompat locationListenerCompat, Location location) {
        kind = 2;
        this.target = locationListenerTransport;
        this.firstArg = locationListenerCompat;
        this.secondArg = location;
    }

    /**
     * Kind 3 has the same shape as kind 0 but takes the PreRGnssStatusTransport and a platform
     * GnssStatus.
     */
    public CallbackTask(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor,
                            GnssStatus gnssStatus) {
        kind = 3;
        this.target = preRGnssStatusTransport;
        this.firstArg = executor;
        this.secondArg = gnssStatus;
    }

    public CallbackTask(EmojiCompatInitializer.BackgroundDefaultLoader backgroundDefaultLoader, EmojiCompat.MetadataRepoLoaderCallback metadataRepoLoaderCallback,
                        ThreadPoolExecutor threadPoolExecutor) {
        kind = 4;
        this.target = backgroundDefaultLoader;
        this.firstArg = metadataRepoLoaderCallback;
        this.secondArg = threadPoolExecutor;
    }

    /**
     * Kind 5: the task holds strong references to the activity, text and function until it runs or
     * is dropped.
     */
    public CallbackTask(SplashActivity splashActivity, SpannableString spannableString,
                            Function1 function1) {
        kind = 5;
        this.target = splashActivity;
        this.firstArg = spannableString;
        this.secondArg = function1;
    }

    /**
     * Kind 6: the two strings reach BaseSaver.writeLog in the order given, first then second.
     */
    public CallbackTask(BaseSaver baseSaver, String first, String second) {
        kind = 6;
        this.target = baseSaver;
        this.firstArg = first;
        this.secondArg = second;
    }

    public CallbackTask(MediaPeriodQueue mediaPeriodQueue, ImmutableList.Builder builder, MediaSource.MediaPeriodId mediaPeriodId) {
        kind = 7;
        this.target = mediaPeriodQueue;
        this.firstArg = builder;
        this.secondArg = mediaPeriodId;
    }

    /**
     * Kinds 8 and 12 take identical Format and DecoderReuseEvaluation arguments; only the
     * dispatcher's class, audio here and video below, selects the tag.
     */
    public CallbackTask(AudioRendererEventListener.EventDispatcher eventDispatcher, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        kind = 8;
        this.target = eventDispatcher;
        this.firstArg = format;
        this.secondArg = decoderReuseEvaluation;
    }

    public CallbackTask(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, Exception exception) {
        kind = 9;
        this.target = eventDispatcher;
        this.firstArg = drmSessionEventListener;
        this.secondArg = exception;
    }

    public CallbackTask(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, MediaLoadData mediaLoadData) {
        kind = 10;
        this.target = eventDispatcher;
        this.firstArg = mediaSourceEventListener;
        this.secondArg = mediaLoadData;
    }

    /**
     * Kind 11 keeps the caught IOException so it can be passed on when the task runs.
     */
    public CallbackTask(AdsMediaSource.AdPrepareListener adPrepareListener, MediaSource.MediaPeriodId mediaPeriodId,
                            IOException ioException) {
        kind = 11;
        this.target = adPrepareListener;
        this.firstArg = mediaPeriodId;
        this.secondArg = ioException;
    }

    public CallbackTask(VideoRendererEventListener.EventDispatcher eventDispatcher, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        kind = 12;
        this.target = eventDispatcher;
        this.firstArg = format;
        this.secondArg = decoderReuseEvaluation;
    }

    /**
     * Kinds 13 and 14 both carry a HonorPushCallback; they are told apart by the target class and
     * by a Runnable versus a Callable as the middle argument.
     */
    public CallbackTask(d_2 handler, Runnable runnable, HonorPushCallback honorPushCallback) {
        kind = 13;
        this.target = handler;
        this.firstArg = runnable;
        this.secondArg = honorPushCallback;
    }

    public CallbackTask(com.hihonor.push.sdk.e_2 service, Callable callable, HonorPushCallback honorPushCallback) {
        kind = 14;
        this.target = service;
        this.firstArg = callable;
        this.secondArg = honorPushCallback;
    }

    /**
     * Kinds 15 and 16 share the target and Callback; a Throwable selects 15 and a Response selects
     * 16. As with kinds 1 and 2, a bare null last argument is ambiguous at compile time.
     */
    public CallbackTask(DefaultCallAdapterFactory$ExecutorCallbackCall$1 callbackCall, Callback callback,
                            Throwable throwable) {
        kind = 15;
        this.target = callbackCall;
        this.firstArg = callback;
        this.secondArg = throwable;
    }

    public CallbackTask(DefaultCallAdapterFactory$ExecutorCallbackCall$1 callbackCall, Callback callback,
                            Response response) {
        kind = 16;
        this.target = callbackCall;
        this.firstArg = callback;
        this.secondArg = response;
    }

    /**
     * Every case makes exactly one static call and returns at once, so no case falls through into
     * the next.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.b((LocationManagerCompat.GpsStatusTransport) target, (Executor) firstArg,
                        (GnssStatusCompat) secondArg);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.a((LocationManagerCompat.LocationListenerTransport) target,
                        (LocationListenerCompat) firstArg, (List) secondArg);
                return;
            case 2:
                LocationManagerCompat.LocationListenerTransport.e((LocationManagerCompat.LocationListenerTransport) target,
                        (LocationListenerCompat) firstArg, (Location) secondArg);
                return;
            case 3:
                LocationManagerCompat.PreRGnssStatusTransport.b((LocationManagerCompat.PreRGnssStatusTransport) target, (Executor) firstArg,
                        (GnssStatus) secondArg);
                return;
            case 4:
                EmojiCompatInitializer.BackgroundDefaultLoader.a((EmojiCompatInitializer.BackgroundDefaultLoader) target,
                        (EmojiCompat.MetadataRepoLoaderCallback) firstArg, (ThreadPoolExecutor) secondArg);
                return;
            case 5:
                SplashActivity.showPrivateDialog((SplashActivity) target, (SpannableString) firstArg, (Function1) secondArg);
                return;
            case 6:
                BaseSaver.writeLog((BaseSaver) target, (String) firstArg, (String) secondArg);
                return;
            case 7:
                MediaPeriodQueue.a((MediaPeriodQueue) target, (ImmutableList.Builder) firstArg, (MediaSource.MediaPeriodId) secondArg);
                return;
            case 8:
                AudioRendererEventListener.EventDispatcher.e((AudioRendererEventListener.EventDispatcher) target, (Format) firstArg,
                        (DecoderReuseEvaluation) secondArg);
                return;
            case 9:
                DrmSessionEventListener.EventDispatcher.e((DrmSessionEventListener.EventDispatcher) target,
                        (DrmSessionEventListener) firstArg, (Exception) secondArg);
                return;
            case 10:
                MediaSourceEventListener.EventDispatcher.d((MediaSourceEventListener.EventDispatcher) target,
                        (MediaSourceEventListener) firstArg, (MediaLoadData) secondArg);
                return;
            case 11:
                AdsMediaSource.AdPrepareListener.a((AdsMediaSource.AdPrepareListener) target, (MediaSource.MediaPeriodId) firstArg,
                        (IOException) secondArg);
                return;
            case 12:
                VideoRendererEventListener.EventDispatcher.i((VideoRendererEventListener.EventDispatcher) target, (Format) firstArg,
                        (DecoderReuseEvaluation) secondArg);
                return;
            case 13:
                d_2.e((d_2) target, (Runnable) firstArg, (HonorPushCallback) secondArg);
                return;
            case 14:
                com.hihonor.push.sdk.e_2.d((com.hihonor.push.sdk.e_2) target, (Callable) firstArg, (HonorPushCallback) secondArg);
                return;
            case 15:
                DefaultCallAdapterFactory$ExecutorCallbackCall$1.a((DefaultCallAdapterFactory$ExecutorCallbackCall$1) target,
                        (Callback) firstArg, (Throwable) secondArg);
                return;
            // Serves kind 16. Because only the constructors set kind, and they use 0 to 16, no
            // other value reaches this branch.
            default:
                DefaultCallAdapterFactory$ExecutorCallbackCall$1.b((DefaultCallAdapterFactory$ExecutorCallbackCall$1) target,
                        (Callback) firstArg, (Response) secondArg);
                return;
        }
    }
}
