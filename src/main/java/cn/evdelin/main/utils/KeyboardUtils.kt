package cn.evdelin.main.utils

import android.app.Activity
import com.evdelin.common.utils.closeKey

/**
 * Keeps the common closeKey call behind this package's utils.
 */
object KeyboardUtils {

    /** Hides the soft keyboard of the activity's focused view. */
    fun hideSoftInput(activity: Activity) = closeKey(activity)
}
