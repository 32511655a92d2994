/*
 * Holds shared constants: the main activity route built from a prefix, fragment tags, a call flag
 * and two number codes.
 */
package cn.evdelin.main.c

object Constants {

    const val ROUTE_ACTIVITY = "/activity/"

    const val PATH_ACTIVITY_MAIN = "$ROUTE_ACTIVITY" + "main"

    val FLAG_SYSTEM_CALL = false

    val TAG_FRAGMENT_COPY = "fragment_copy"

    val CODE_INIT_URL = "1234567892022"

    //日志上传号码
    val CODE_UPLOAD_LOG = "123456789001"

    val TAG_FRAGMENT_CALL_TIMES = "tag_fragment_call_times"
}
