/*
 * Holds id, name, parentId and agentNum, each nullable and starting null.
 */
package cn.evdelin.main.bean

class Dept {
    var id: String? = null
    var name: String? = null
    var parentId: String? = null
    var agentNum: Int? = null
}
