/*
 * Holds code, msg and an optional PhoneRecord list in records.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.db.PhoneRecord

class JustResponseWrap {
    var code: String? = null
    var msg: String? = null
    var records: List<PhoneRecord>? = null
}
