/*
 * Checks whether this app may post notifications and opens the matching system settings page when
 * it may not.
 */
package com.evdelin.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {

    /**
     * This is false when the user has switched the app's notifications off.
     */
    fun isNotifyEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system page where the user turns on this app's notifications. */
    fun jumpNoticeSetting(activity: Activity) {
        // From Android O there is a page for notifications alone, chosen by the package extra.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            // Older versions get the app's details page, addressed by a package: URI.
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
        }
        // This starts from an activity, so no new-task flag is needed.
        activity.startActivity(intent)
    }
}
