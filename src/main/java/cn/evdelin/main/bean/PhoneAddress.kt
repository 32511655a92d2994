/*
 * Mutable record of one phone address entry, the element type of PhoneAddressResponse pages,
 * carrying agent, group, location, SIP and video SIP account fields. Every field is a nullable
 * string except status and type, which are Ints that default to 0. toString lists every field by
 * name in declaration order.
 */
package cn.evdelin.main.bean

class PhoneAddress{
    var agentName: String? = null
    var agentNumber: String? = null
    var area: String? = null
    var city: String? = null
    var ctime: String? = null
    var groupId: String? = null
    var groupName: String? = null
    var id: String? = null
    var paramsData: String? = null
    var phone: String? = null
    var province: String? = null
    var sipId: String? = null
    var sipPassword: String? = null
    var status: Int = 0
    var type: Int = 0
    //视频sip帐号
    var videoSipAcc: String? = null
    //视频sip密码
    var videoSipPwd: String? = null

    override fun toString(): String {
        return "PhoneAddress(agentName=$agentName, agentNumber=$agentNumber, area=$area, city=$city, ctime=$ctime, groupId=$groupId, groupName=$groupName, id=$id, paramsData=$paramsData, phone=$phone, province=$province, sipId=$sipId, sipPassword=$sipPassword, status=$status, type=$type, videoSipAcc=$videoSipAcc, videoSipPwd=$videoSipPwd)"
    }


}
