/*
 * Response model whose nullable data holds the parcelable top-level LoginBean.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.net.repository.BaseModel

class LoginResponse : BaseModel() {
    var data: LoginBean? = null
}
