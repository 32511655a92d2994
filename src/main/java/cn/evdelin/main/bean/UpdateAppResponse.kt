/*
 * BaseModel reply wrapping one UpdateAppData in data, which may be null.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.net.repository.BaseModel

class UpdateAppResponse : BaseModel() {
    var data: UpdateAppData? = null
}
