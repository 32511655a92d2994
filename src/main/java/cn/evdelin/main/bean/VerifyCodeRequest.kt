/*
 * Phone and verification code, with bizType, osType, appType defaulting to 1, 2, 1.
 */
package cn.evdelin.main.bean

class VerifyCodeRequest {
    var phone: String? = null
    var verifyCode: String? = null

    var bizType: Int = 1
    var osType: Int = 2
    var appType: Int = 1
}
