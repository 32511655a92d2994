/*
 * BaseModel reply whose Data holds one page of PhoneRecord entries in a mutable ArrayList, with
 * current page, page count and total.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.net.repository.BaseModel

class PhoneRecordResponse : BaseModel() {
    var data: Data? = null

    class Data {
        var current: Int = 0
        var pages: Int = 0
        var records: ArrayList<PhoneRecord>? = null
        var total: Int = 0
    }
}
