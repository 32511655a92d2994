/*
 * Response model whose nullable data carries SIP details, an expiry time and a token.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.net.repository.BaseModel

class AuthResponse : BaseModel() {
    var data: LoginBean? = null

    /**
     * Nested class, distinct from the top-level LoginBean; here sipPort and agentNumber are Long
     * rather than String.
     */
    class LoginBean {
        var sipIP: String? = null
        var sipPort: Long = 0
        var sipId: String? = null
        var expireTime: Long? = null
        var agentNumber: Long = 0
         var agentName: String? = null
         var sipPassword: String? = null
         var token: String? = null
    }
 }
