package com.evdelin.common.utils

import android.app.Activity
import cn.evdelin.main.address.OriginationActivity

/**
 * The app's live activities in the order they were created, kept by IMActivityLifeCallback.
 */
class ActivityStackManager private constructor() {

    /**
     * A plain list: activity lifecycle callbacks all arrive on the main thread.
     */
    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun activitySize(): Int = activities.size

    /** Closes every open level of the org chart, so it can be opened again from its root. */
    fun finishAllOriActivity() {
        // filterIsInstance copies the list first, so removals made as activities finish do not
        // disturb the loop.
        activities.filterIsInstance<OriginationActivity>().forEach { it.finish() }
    }

    companion object {
        val instance: ActivityStackManager by lazy { ActivityStackManager() }
    }
}
