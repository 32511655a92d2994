/*
 * Defers one of two static PreRGnssStatusTransport calls on a stored transport and executor. Kind
 * 0 calls a, and any other kind calls d.
 */
package app.location;

import androidx.core.location.LocationManagerCompat;

import java.util.concurrent.Executor;

public final class PreRGnssStatusTask implements Runnable {
    public final int kind;
    public final LocationManagerCompat.PreRGnssStatusTransport transport;
    public final Executor executor;

    /**
     * The caller supplies kind; zero picks a and every other value, negative ones included, picks
     * d.
     */
    public PreRGnssStatusTask(LocationManagerCompat.PreRGnssStatusTransport transport, Executor executor, int kind) {
        this.kind = kind;
        this.transport = transport;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                LocationManagerCompat.PreRGnssStatusTransport.a(transport, executor);
                return;
            default:
                LocationManagerCompat.PreRGnssStatusTransport.d(transport, executor);
                return;
        }
    }
}
