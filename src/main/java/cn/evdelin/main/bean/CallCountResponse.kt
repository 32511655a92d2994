/*
 * BaseModel response whose data field holds one optional CallCountData value.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.net.repository.BaseModel

class CallCountResponse : BaseModel() {
    var data: CallCountData? = null
}
