/*
 * Carries one optional reconnection state, which is null when constructed without arguments.
 */
package cn.evdelin.service.manager.bean

import cn.evdelin.service.CallReconnectionState

class CallReconnectionStateEvent(var state: CallReconnectionState? = null)
