/*
 * Adds no members, so only fields inherited from BaseModel describe the reply.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.net.repository.BaseModel

class VerifyCodeResponse : BaseModel() {

}
