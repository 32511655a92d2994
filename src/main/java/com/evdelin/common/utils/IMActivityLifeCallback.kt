/*
 * Mirrors the activity lifecycle into ActivityStackManager: each created activity is added, each
 * destroyed one is removed and the remaining count is logged. It also keeps a running count of
 * activities started but not yet stopped.
 */
package com.evdelin.common.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class IMActivityLifeCallback : Application.ActivityLifecycleCallbacks {

    companion object {
        const val TAG = "IMActivityLife"
    }

    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so it equals started
     * minus stopped activities.
     */
    private var foregroundActivities = 0
    /**
     * Taken from the stopping activity and cleared on the next start, so it is true only between a
     * configuration-change stop and the following start.
     */
    private var isChangingConfiguration = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Activity 创建，加入管理器
        ActivityStackManager.instance.addActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        foregroundActivities++
        isChangingConfiguration = false
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        foregroundActivities--
        isChangingConfiguration = activity.isChangingConfigurations
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Activity 销毁，从管理器移除
        ActivityStackManager.instance.removeActivity(activity)
        Log.w(
            TAG,
            "onDestroy: activitySize=${ActivityStackManager.instance.activitySize()},activity=${activity::class.java.simpleName}"
        )
    }
}
