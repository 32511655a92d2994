/*
 * Wraps a static call that takes an object, a payload object and an int, so the call can be queued
 * and made later by run(). Each constructor stores a fixed tag in kind. run() switches on that
 * tag, restores the payload's type with a cast, and passes target, payload and index to one static
 * method. Kinds 4 and 5 take the int second, in both the constructor and the call. The other kinds
 * take it last.
 */
package app.dispatch;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.hihonor.push.sdk.HonorPushCallback;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

/** Deferred call taking a target, a payload and an int; {@code kind} selects which call runs. */
public final class EventDispatchTask implements Runnable {
    /**
     * Constant 0 to 5 chosen by the constructor; kind 5 is handled by the default branch of run().
     */
    public final int kind;
    /**
     * Held as Object so one field can carry an Executor, a listener, a ListenerSet.Event or a
     * String, depending on kind.
     */
    public final Object payload;
    public final Object target;
    /**
     * Forwarded unchanged; this class places no range or meaning on the value.
     */
    public final int index;


    public EventDispatchTask(LocationManagerCompat.GpsStatusTransport gpsStatusTransport, Executor executor,
                                 int index) {
        kind = 0;
        this.target = gpsStatusTransport;
        this.payload = executor;
        this.index = index;
    }


    public EventDispatchTask(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat,
                                 int index) {
        kind = 1;
        this.target = locationListenerTransport;
        this.payload = locationListenerCompat;
        this.index = index;
    }

    public EventDispatchTask(LocationManagerCompat.PreRGnssStatusTransport preRGnssStatusTransport, Executor executor,
                                 int index) {
        kind = 2;
        this.target = preRGnssStatusTransport;
        this.payload = executor;
        this.index = index;
    }

    public EventDispatchTask(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener,
                                 int index) {
        kind = 3;
        this.target = eventDispatcher;
        this.payload = drmSessionEventListener;
        this.index = index;
    }

    /**
     * Kind 4's target is the listener set itself; run() passes it, the index and the event to the
     * static ListenerSet.a.
     */
    public EventDispatchTask(CopyOnWriteArraySet copyOnWriteArraySet, int index,
                                 ListenerSet.Event event) {
        kind = 4;
        this.target = copyOnWriteArraySet;
        this.index = index;
        this.payload = event;
    }



    /**
     * Kind 5 hands the callback, int and string to the static e_2.b, not to a method of the
     * callback's own class.
     */
    public EventDispatchTask(HonorPushCallback honorPushCallback, int index, String text) {
        kind = 5;
        this.target = honorPushCallback;
        this.index = index;
        this.payload = text;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.a((LocationManagerCompat.GpsStatusTransport) target, (Executor) payload,
                        index);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.h((LocationManagerCompat.LocationListenerTransport) target,
                        (LocationListenerCompat) payload, index);
                return;
            case 2:
                LocationManagerCompat.PreRGnssStatusTransport.c((LocationManagerCompat.PreRGnssStatusTransport) target, (Executor) payload,
                        index);
                return;
            case 3:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) target,
                        (DrmSessionEventListener) payload, index);
                return;
            case 4:
                ListenerSet.a((CopyOnWriteArraySet) target, index, (ListenerSet.Event) payload);
                return;
            // Reached only by kind 5, since the constructors assign no value above 5.
            default:
                com.hihonor.push.sdk.e_2.b((HonorPushCallback) target, index, (String) payload);
                return;
        }
    }
}
