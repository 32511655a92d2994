/*
 * Adapts two static LocationListenerTransport checks on WeakReference objects to
 * java.util.function.Predicate, so they can be handed to collection or stream filters. The shared
 * ACTIVE instance (kind 0) calls d, and INACTIVE (kind 1) calls b.
 */
package app.location;

import androidx.core.location.LocationManagerCompat;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class WeakReferenceFilter implements Predicate {
    public static final WeakReferenceFilter ACTIVE = new WeakReferenceFilter(0);
    public static final WeakReferenceFilter INACTIVE = new WeakReferenceFilter(1);
    public final int kind;

    public WeakReferenceFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object reference) {
        switch (kind) {
            case 0:
                return LocationManagerCompat.LocationListenerTransport.d((WeakReference) reference);
            default:
                return LocationManagerCompat.LocationListenerTransport.b((WeakReference) reference);
        }
    }
}
