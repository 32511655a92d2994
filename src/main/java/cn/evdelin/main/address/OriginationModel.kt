/*
 * Builds one level of an organization tree for display by fetching the whole department and skill
 * group structure through SipUtils.fetchOrigination and filtering it in memory on each call.
 * fetchOriginationDep returns the departments under a given department id, plus groups without a
 * department at the top level. fetchGroupDep returns the groups attached to one department. Both
 * flatten results into OriginationCommonBean through convertBeanDept and convertBeanGroup, using
 * type 1 for departments and 2 for groups. requestAddress loads stored addresses for a group from
 * the local database, and refreshRequest hands its callbacks to the inherited fetchOrganization.
 */
package cn.evdelin.main.address

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.evdelin.main.bean.Dept
import cn.evdelin.main.bean.Group
import cn.evdelin.main.bean.OriginationCommonBean
import cn.evdelin.main.db.AddressBean
import cn.evdelin.main.db.AppDB
import cn.evdelin.main.me.MeModel
import cn.evdelin.main.utils.SipUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OriginationModel : MeModel() {

    /**
     * Copies the fields the list needs and tags each entry with type 1 so departments can be told
     * apart from groups; a null input yields an empty list, not null.
     */
    private fun convertBeanDept(data: List<Dept>?): ArrayList<OriginationCommonBean> {
        val list = ArrayList<OriginationCommonBean>()
        data?.forEach {
            val item = OriginationCommonBean()
            item.agentNum = it.agentNum
            item.type = 1
            item.id = it.id
            item.name = it.name
            item.parentId = it.parentId
            list.add(item)
        }
        return list
    }

    /**
     * Works like convertBeanDept but tags entries with type 2 and keeps deptId instead of
     * parentId; null input gives an empty list, which lets callers pass checkNoParentGroupList's
     * null result straight in.
     */
    private fun convertBeanGroup(data: List<Group>?): ArrayList<OriginationCommonBean> {

        val list = ArrayList<OriginationCommonBean>()

        data?.forEach {
            val item = OriginationCommonBean()
            item.agentNum = it.agentNum
            item.type = 2
            item.id = it.id
            item.name = it.name
            item.deptId = it.deptId
            list.add(item)
        }
        return list
    }

    /**
     * Returns null rather than an empty list when deptId is given, when there are no groups, or
     * when every group has a deptId; for example, groups with deptIds [null, "5"] and a null
     * deptId yield just the first group.
     */
    private fun checkNoParentGroupList(
        deptId: String?, groupList: List<Group>?
    ): List<Group>? {
        var noParentDeptGroup: List<Group>? = null
        //顶层(deptId为null)时, 收集不属于任何部门的技能组
        if (deptId == null && groupList != null && groupList.isNotEmpty()) {
            val findNoParentGroup = ArrayList<Group>()

            groupList.forEach {
                if (it.deptId == null) {
                    findNoParentGroup.add(it)
                }
            }

            if (findNoParentGroup.isNotEmpty()) {
                noParentDeptGroup = findNoParentGroup
            }
        }
        return noParentDeptGroup
    }

    fun fetchOriginationDep(
        deptId: String?,
        success: (List<OriginationCommonBean>) -> Unit,
        noSonDept: (String) -> Unit,
        error: (String) -> Unit
    ) {

        try {
            viewModelScope.launch {

                // The whole structure is fetched again on every call and filtered here, so each
                // step down the tree repeats the full fetch.
                val allOrigination = SipUtils.fetchOrigination()
                if (allOrigination == null) {
                    error("data为空")
                    return@launch
                }
                val allDepartments = allOrigination.deptList
                val allGroups = allOrigination.groupList

                // With no departments at all, every group is shown flat, whatever deptId was asked
                // for.
                if (allDepartments == null || allDepartments.isEmpty()) {
                    if (allGroups == null || allGroups.isEmpty()) {
                        error("部门为空,技能组也为空")
                    } else {
                        val noParentGroups = withContext(Dispatchers.IO) {
                            convertBeanGroup(allGroups)
                        }
                        success(noParentGroups)
                    }
                    return@launch
                }

                //根部门
                if (deptId == null) {

                    val parentDepartments = withContext(Dispatchers.IO) {
                        val queryDeps = ArrayList<Dept>()
                        allDepartments.forEach {
                            //根部门的专有标志
                            if (it.parentId == null) {
                                queryDeps.add(it)
                            }
                        }
                        queryDeps
                    }


                    // No department has a null parentId, so the top level instead takes
                    // departments whose parentId matches no department id in the list; for
                    // example, A (parent X) and B (parent A) give only A.
                    if (parentDepartments.isEmpty()) {
                        val noSubDepartments = withContext(Dispatchers.IO) {

                            val noSubDepartments = ArrayList<Dept>()

                            allDepartments.forEach { dep ->

                                val pid = dep.parentId
                                val selectDpt = ArrayList<Dept>()
                                allDepartments.forEach { innerDep ->
                                    val matchParentId = TextUtils.equals(pid, innerDep.id)
                                    if (matchParentId) {
                                        selectDpt.add(innerDep)
                                    }
                                }
                                if (selectDpt.isEmpty()) {
                                    noSubDepartments.add(dep)
                                }
                            }

                            // deptId is null in this branch, so groups without a department are
                            // appended after the departments.
                            val noParentDeptGroup = checkNoParentGroupList(deptId, allGroups)

                            val convertDepts = convertBeanDept(noSubDepartments)
                            convertDepts.addAll(convertBeanGroup(noParentDeptGroup))
                            convertDepts

                        }
                        // noSubDepartments here is the converted list returned by withContext,
                        // which shadows the Dept list of the same name inside the block.
                        success(noSubDepartments)
                    } else {
                        val allSubDepartments = withContext(Dispatchers.IO) {

                            val noParentDeptGroup = checkNoParentGroupList(deptId, allGroups)

                            val convertDepts = convertBeanDept(parentDepartments)
                            convertDepts.addAll(convertBeanGroup(noParentDeptGroup))
                            convertDepts

                        }
                        success(allSubDepartments)
                    }

                } else {
                    //查询子部门
                    val subDepartments = withContext(Dispatchers.IO) {

                        // Only direct children match; deeper levels are reached by calling again
                        // with a child's id.
                        val queryDeps = ArrayList<Dept>()
                        allDepartments.forEach { innerDep ->
                            if (innerDep.parentId == deptId) {
                                queryDeps.add(innerDep)
                            }
                        }
                        queryDeps
                    }

                    //部门下面没有子部门
                    if (subDepartments.isEmpty()) {
                        // The id goes to noSonDept instead of success, so for a non-null deptId
                        // success never receives an empty list.
                        noSonDept(deptId)
                    } else {
                        val allSubDepartments = withContext(Dispatchers.IO) {
                            convertBeanDept(subDepartments)
                        }
                        success(allSubDepartments)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun fetchGroupDep(
        deptId: String?,
        success: (List<OriginationCommonBean>) -> Unit,
        error: (String) -> Unit
    ) {

        viewModelScope.launch {

            val allOrigination = SipUtils.fetchOrigination()
            if (allOrigination == null) {
                error("data为空")
                return@launch
            }
            val allGroups = allOrigination.groupList

            // A null deptId is reported as an error, so groups with no department are reachable
            // only through fetchOriginationDep at the top level.
            if (deptId == null) {
                error("请求的deptId为空")
            } else {
                val select = ArrayList<Group>()
                // A null groupList selects nothing, so it is reported below like a department
                // with no groups.
                allGroups?.forEach {
                    if (it.deptId == deptId) {
                        select.add(it)
                    }
                }

                if (select.isEmpty()) {
                    error("deptId为${deptId}技能组没找到")
                    return@launch
                }
                // Unlike fetchOriginationDep, the conversion runs on the scope's own dispatcher
                // rather than on IO.
                success(convertBeanGroup(select))
            }
        }
    }

    fun requestAddress(groupId: String, success: (List<AddressBean>) -> Unit) {

       viewModelScope.launch {

           // The DAO query runs on the IO dispatcher, and success is called back on
           // viewModelScope's main thread once it returns.
           val addresses = withContext(Dispatchers.IO) {
               AppDB.instance.addressDao().queryByGId(groupId)
           }

           // A null query result becomes an empty list, so success always receives a non-null
           // list.
           success(addresses ?: ArrayList())
       }
    }

    fun refreshRequest(success:()->Unit,fail:(String?,String?)->Unit,tokenError:(String)->Unit)
    {
        // Nothing is filtered here; all three callbacks are passed unchanged to the inherited
        // fetchOrganization.
        fetchOrganization(success, fail, tokenError)
    }
}
