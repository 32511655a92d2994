/*
 * Caller display name and call ID; the call ID defaults to zero, not -1.
 */
package cn.evdelin.service.manager.bean

class IncomingCallEvent(var displayName: String? = null, var callID: Int = 0)
