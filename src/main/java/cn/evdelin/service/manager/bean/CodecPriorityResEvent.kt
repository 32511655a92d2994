/*
 * Holds a single success flag for a codec-priority result, false unless set.
 */
package cn.evdelin.service.manager.bean

class CodecPriorityResEvent(var success: Boolean = false)
