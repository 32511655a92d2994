/*
 * Holds id, name, deptId and agentNum, each nullable and starting null.
 */
package cn.evdelin.main.bean

class Group {
    var id: String? = null
    var name: String? = null
    var deptId: String? = null
    var agentNum: Int? = null
}
