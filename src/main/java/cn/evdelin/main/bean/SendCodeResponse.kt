/*
 * BaseModel reply whose single extra field, data, is a nullable string.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.net.repository.BaseModel

class SendCodeResponse : BaseModel() {
    var data: String? = null
}
