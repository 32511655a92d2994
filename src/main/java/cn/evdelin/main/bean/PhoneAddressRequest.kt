/*
 * Query fields for a paged phone address lookup; pageNo and pageSize default to 0.
 */
package cn.evdelin.main.bean

class PhoneAddressRequest {
    var agentName: String? = null
    var agentNumber: String? = null
    var groupId: String? = null
    var pageNo: Int = 0
    var pageSize: Int = 0
    var paramsData: String? = null
    var phone: String? = null
    var status: String? = null
    var type: Int = 0
}
