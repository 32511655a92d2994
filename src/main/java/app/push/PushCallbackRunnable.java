/*
 * Runnable that, when run, passes its d_2 client and Honor push callback to one of five static d_2
 * methods, chosen by the kind given at construction.
 */
package app.push;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.d_2;

public final class PushCallbackRunnable implements Runnable {
    public final d_2 pushClient;
    public final HonorPushCallback callback;
    public final int kind;

    public PushCallbackRunnable(d_2 pushClient, HonorPushCallback callback, int kind) {
        this.kind = kind;
        this.pushClient = pushClient;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 0, 1, 2 and 3 select c, f, a and g; every other value, not only 4, ends in h.
        switch (this.kind) {
            case 0:
                d_2.c(this.pushClient, this.callback);
                return;
            case 1:
                d_2.f(this.pushClient, this.callback);
                return;
            case 2:
                d_2.a(this.pushClient, this.callback);
                return;
            case 3:
                d_2.g(this.pushClient, this.callback);
                return;
            default:
                d_2.h(this.pushClient, this.callback);
                return;
        }
    }
}
