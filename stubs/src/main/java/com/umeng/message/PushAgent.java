/*
 * Stand-in for the UMeng push SDK (com.umeng.message, not served): a push service. It keeps the
 * called members: onAppStart does nothing, and a device-token registration fails, as there is no
 * push service to register with.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void register(UPushRegisterCallback callback) {
        callback.onFailure("-1", "no push service");
    }
}
