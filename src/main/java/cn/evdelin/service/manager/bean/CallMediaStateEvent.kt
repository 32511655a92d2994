/*
 * Mutable holder tying an account's call ID to a media-state flag.
 */
package cn.evdelin.service.manager.bean

import cn.evdelin.service.MediaState

class CallMediaStateEvent(var accountID: String, var callID: Int, var state: MediaState, var value: Boolean)
