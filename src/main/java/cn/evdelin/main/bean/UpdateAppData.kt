/*
 * Update details; forceUpgrade stays false and each string null unless set.
 */
package cn.evdelin.main.bean

class UpdateAppData {
    //是否强制更新
    var forceUpgrade: Boolean = false
    //版本号
    var newVersion: String? = null
    //备注
    var remarks: String? = null
    //最新版链接
    var upgradeAddress: String? = null
}
