/*
 * Defers one of two static GpsStatusTransport calls on a stored transport and executor. Kind 0
 * calls c, and any other kind calls d.
 */
package app.location;

import androidx.core.location.LocationManagerCompat;

import java.util.concurrent.Executor;

public final class GpsStatusTask implements Runnable {
    public final int kind;
    public final LocationManagerCompat.GpsStatusTransport transport;
    public final Executor executor;

    /**
     * Unlike the tagged dispatch classes, the caller chooses kind here. Only 0 is distinguished,
     * so 1, 7 or -3 all take the default branch.
     */
    public GpsStatusTask(LocationManagerCompat.GpsStatusTransport transport, Executor executor, int kind) {
        this.kind = kind;
        this.transport = transport;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.c(transport, executor);
                return;
            default:
                LocationManagerCompat.GpsStatusTransport.d(transport, executor);
                return;
        }
    }
}
