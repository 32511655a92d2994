/*
 * Send-code request fields; bizType, osType and appType default to 1, 2, 1.
 */
package cn.evdelin.main.bean

class SendCodeRequest {
    var username: String? = null
    var area: String? = null
    var phone: String? = null
    var bizType: Int = 1
    var osType: Int = 2
    var appType: Int = 1
}
