/*
 * Mutable call-state snapshot; defaults are -1 for the ID and codes and 0 for the timestamp.
 */
package cn.evdelin.service.manager.bean

class CallStateEvent(var accountID: String? = null, var callID: Int = -1, var callStateCode: Int = -1, var callStateStatus: Int = -1, var connectTimestamp: Long = 0L)
