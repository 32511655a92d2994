package com.evdelin.common.bean

/**
 * A notice to show over other apps: the main screen hands its title and text to
 * FloatingButtonService.
 */
class NotificationEvent(val title: String?, val msg: String?)
