/*
 * Pairs an optional tag with a result code from the companion constants.
 */
package cn.evdelin.service.manager.bean

class RealUploadLogEvent(val tag: String?, val res: Int) {
    companion object {
        const val RES_NO_NEED_UPLOAD = 0
        const val RES_SUCCESS = 1
        const val RES_FAILED = 2
    }
}
