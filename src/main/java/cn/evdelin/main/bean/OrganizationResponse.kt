/*
 * Response model whose nullable data holds optional department and group lists.
 */
package cn.evdelin.main.bean

import cn.evdelin.main.net.repository.BaseModel

class OrganizationResponse : BaseModel() {
    var data: Data? = null;

    class Data {
        var deptList: List<Dept>? = null
        var groupList: List<Group>? = null
    }
}
