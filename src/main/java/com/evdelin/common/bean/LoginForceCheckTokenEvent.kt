package com.evdelin.common.bean

/**
 * Posted sticky after a login succeeds, so the main screen checks the new token once it is up.
 */
class LoginForceCheckTokenEvent
