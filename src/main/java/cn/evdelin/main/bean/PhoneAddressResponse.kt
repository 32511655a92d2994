/*
 * BaseModel reply whose Data holds one page of PhoneAddress records with current page, page count
 * and total.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.net.repository.BaseModel

class PhoneAddressResponse : BaseModel() {
    var data: Data? = null

    class Data {
        var current: Int = 0
        var pages: Int = 0
        var records: List<PhoneAddress>? = null
        var total: Int = 0
    }
}
