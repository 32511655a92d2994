/*
 * Stand-in for the Meizu push channel's receiver base (org.android.agoo.mezu, part of UMeng's
 * vendor push, not served): a push service. It receives nothing of its own.
 */
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
