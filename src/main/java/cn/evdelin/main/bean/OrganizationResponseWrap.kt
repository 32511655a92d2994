/*
 * Standalone holder of code, message and organization data, without extending BaseModel.
 */
package cn.evdelin.main.bean

class OrganizationResponseWrap {
    var code: String? = null
    var msg: String? = null
    var data: OrganizationResponse.Data? = null
}
