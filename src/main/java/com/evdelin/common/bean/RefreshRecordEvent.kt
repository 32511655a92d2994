package com.evdelin.common.bean

/**
 * Asks the record lists to reload; with just4Token they only check that the token is still valid.
 * type and data say what changed (a saved call posts type 1).
 */
class RefreshRecordEvent(val just4Token: Boolean = false, val type: Int? = null, val data: Any? = null)
