/*
 * Defers one of two static LocationListenerTransport calls, each taking the stored transport,
 * listener and provider name. Kind 0 calls f, and any other kind calls g. The fields are final and
 * run() only reads them, so repeated runs repeat the same call.
 */
package app.location;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;

public final class LocationListenerTask implements Runnable {
    public final int kind;
    public final LocationManagerCompat.LocationListenerTransport transport;
    public final LocationListenerCompat listener;
    /**
     * Provider name passed through unchanged as the last argument of either call.
     */
    public final String provider;


    /**
     * kind comes last and is chosen by the caller; only 0 selects f, so any other value selects g.
     */
    public LocationListenerTask(LocationManagerCompat.LocationListenerTransport locationListenerTransport, LocationListenerCompat locationListenerCompat,
                                    String provider, int kind) {
        this.kind = kind;
        this.transport = locationListenerTransport;
        this.listener = locationListenerCompat;
        this.provider = provider;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.f(transport, listener, provider);
                return;
            default:
                LocationManagerCompat.LocationListenerTransport.g(transport, listener, provider);
                return;
        }
    }
}
