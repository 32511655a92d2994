/*
 * BaseModel response whose data field holds an optional AddressBean list.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.db.AddressBean
import cn.evdelin.main.net.repository.BaseModel

class AllAddressResponse : BaseModel() {
    var data: List<AddressBean>? = null
}
