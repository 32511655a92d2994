/*
 * Registration outcome: username, host and a state code defaulting to zero.
 */
package cn.evdelin.service.manager.bean

class RegisterEvent(var username: String? = null, var host: String? = null, var registrationStateCode: Int = 0)
