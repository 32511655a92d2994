/*
 * Puts one of two static RequirementsWatcher.NetworkCallback calls on the stored callback behind
 * Runnable. kind 0 selects b, and any other value selects a.
 */
package app.media.requirements;

import com.google.android.exoplayer2.scheduler.RequirementsWatcher;

public final class NetworkCallbackRunnable implements Runnable {

    public final int kind;
    public final RequirementsWatcher.NetworkCallback callback;

    public NetworkCallbackRunnable(RequirementsWatcher.NetworkCallback callback, int kind) {
        this.kind = kind; this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: RequirementsWatcher.NetworkCallback.b(callback); break;
            default: RequirementsWatcher.NetworkCallback.a(callback); break;
        }
    }
}
