package com.evdelin.common.log

/**
 * One line for the app's log about an HTTP exchange, posted on EventBus.
 */
class HttpLogEvent(val tag: String, val msg: String)
