/*
 * Stand-in for the UMeng analytics SDK (com.umeng.analytics, not served): an analytics service.
 * onKillProcess would flush pending analytics; there is nothing to flush here.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onKillProcess(Context context) {
    }
}
