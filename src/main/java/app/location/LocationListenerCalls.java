/*
 * Offers static entry points that take a LocationListenerCompat plus provider details. None of
 * them reads its arguments, so null values are accepted and nothing is returned or stored.
 */
package app.location;

import android.os.Bundle;

import androidx.core.location.LocationListenerCompat;

/** Default callback implementations for {@link LocationListenerCompat}; each does nothing. */
public final class LocationListenerCalls {
    public static void dispatchStatusChanged(
            LocationListenerCompat listener, String provider, int status, Bundle extras) {
    }

    public static void dispatchProviderEnabled(LocationListenerCompat listener, String provider) {
    }

    public static void dispatchProviderDisabled(LocationListenerCompat listener, String provider) {
    }
}
