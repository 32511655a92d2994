/*
 * Callable that, when called, passes its e_2 client to one of four static e_2 methods chosen by
 * kind, and returns that method's result.
 */
package app.push;

import com.hihonor.push.sdk.e_2;

import java.util.concurrent.Callable;

public final class PushCallable implements Callable {
    public final e_2 client;
    public final int kind;

    public PushCallable(e_2 client, int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final Object call() {
        // Kinds 0 to 2 are matched exactly; any other value, including a negative one, goes to g.
        switch (this.kind) {
            case 0:
                return e_2.a(this.client);
            case 1:
                return e_2.b(this.client);
            case 2:
                return e_2.f(this.client);
            default:
                return e_2.g(this.client);
        }
    }
}
