/*
 * Defers passing a stored Consumer and Location to one of two static helpers. Kind 0 uses
 * LocationManagerCompat.a, and any other kind uses CancellableLocationListener.a.
 */
package app.location;

import android.location.Location;

import androidx.core.location.LocationManagerCompat;
import androidx.core.util.Consumer;

public final class LocationConsumerTask implements Runnable {
    public final int kind;
    public final Consumer consumer;
    public final Location location;

    /**
     * kind is chosen by the caller; zero selects the first helper and every other value selects
     * the second.
     */
    public LocationConsumerTask(Consumer consumer, Location location, int kind) {
        this.kind = kind;
        this.consumer = consumer;
        this.location = location;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManagerCompat.a(consumer, location);
                return;
            default:
                LocationManagerCompat.CancellableLocationListener.a(consumer, location);
                return;
        }
    }
}
