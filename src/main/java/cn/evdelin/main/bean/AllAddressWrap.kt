/*
 * Holds code, msg and an optional AddressBean list, not extending BaseModel.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.db.AddressBean

class AllAddressWrap {
    var code: String? = null
    var msg: String? = null
    var data: List<AddressBean>? = null
}
