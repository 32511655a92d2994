/*
 * Loads the organization's department and group data and the full user list in parallel, then
 * caches both locally. Each private fetch turns its outcome into a wrap object: data is set on
 * success, otherwise code and msg describe the failure, and an HTTP 403 is marked by code alone.
 * fetchOrganization awaits both wraps and reports the first failure, through tokenError for 403 or
 * fail otherwise. Only when both wraps hold data does it call success, store the organization as
 * JSON, replace the address table and post RefreshRecordEvent.
 */
package cn.evdelin.main.me

import android.text.TextUtils
import androidx.lifecycle.viewModelScope

import cn.evdelin.main.bean.AllAddressWrap
import cn.evdelin.main.bean.OrganizationResponseWrap
import cn.evdelin.main.call.CallNumModel
import cn.evdelin.main.db.AppDB
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import cn.evdelin.main.utils.SipUtils

import com.google.gson.Gson
import com.evdelin.common.bean.RefreshRecordEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import retrofit2.HttpException

import java.util.concurrent.CancellationException

open class MeModel() : CallNumModel() {
    companion object {
        const val TAG: String = "MainModel"
    }

    /**
     * 获取组织下的所有用户信息
     */
    private suspend fun fetchAllAddressReal(): AllAddressWrap {
        val wrap = AllAddressWrap()
        try {
            val createService = RetrofitUtils.getInstance().getApi(HomeApi::class.java)
            val response = createService.queryAllAddress()
            val data = response?.data
            // A null response and a null data field are handled the same way: the wrap comes back
            // with only msg set, and its null data is what the caller treats as failure.
            if (data == null) {
                wrap.msg = "data为空"
                return wrap;
            }
            wrap.data = data
            return wrap
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            // A cancelled request returns an empty wrap with no code or msg, so the caller would
            // pass two nulls to fail.
            if (throwable !is CancellationException) {
                if (throwable is HttpException) {
                    // A 403 leaves msg unset and sets code to "403", which is the only value
                    // fetchOrganization routes to tokenError.
                    if (throwable.code() == 403) {
                        wrap.code = "403"
                    } else {
                        wrap.code = throwable.code().toString()
                        wrap.msg = throwable.message
                    }
                } else {
                    wrap.msg = throwable.message
                }
            }
            return wrap
        }
    }

    /**
     * 获取组织下的部门列表
     */
    private suspend fun fetchOrganizationReal(): OrganizationResponseWrap {
        val wrap = OrganizationResponseWrap()
        try {
            val service = RetrofitUtils.getInstance().getApi(HomeApi::class.java)
            val response = service.queryUserDeptList()
            val data = response?.data
            if (data == null) {
                wrap.msg = "data为空"
                return wrap;
            } else {
                // Failure here needs both lists to be null, so a response with only deptList or
                // only groupList still counts as success.
                if (data.deptList == null && data.groupList == null) {
                    wrap.msg = "deptList和groupList为空"
                    return wrap;
                }
            }
            wrap.data = data
            return wrap
        } catch (throwable: Exception) {
            throwable.printStackTrace()
            if (throwable !is CancellationException) {
                if (throwable is HttpException) {
                    if (throwable.code() == 403) {
                        wrap.code = "403"
                    } else {
                        wrap.code = throwable.code().toString()
                        wrap.msg = throwable.message
                    }
                } else {
                    wrap.msg = throwable.message
                }
            }
            return wrap
        }
    }

    fun fetchOrganization(
        success: () -> Unit,
        fail: (String?, String?) -> Unit,
        tokenError: (String) -> Unit
    ) {
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run concurrently on IO
            // threads.
            val organizationDeferred = async(Dispatchers.IO) {
                fetchOrganizationReal()
            }
            val addressDeferred = async(Dispatchers.IO) {
                fetchAllAddressReal()
            }
            val organizationWrap = organizationDeferred.await()
            val addressWrap = addressDeferred.await()
            // Organization is checked first, so when both requests fail only its error is
            // reported.
            if (organizationWrap.data == null) {
                if (TextUtils.equals(organizationWrap.code, "403")) {
                    tokenError("403");
                } else {
                    fail(organizationWrap.code, organizationWrap.msg)
                }
                return@launch;
            }
            if (addressWrap.data == null) {
                if (TextUtils.equals(addressWrap.code, "403")) {
                    tokenError("403");
                } else {
                    fail(addressWrap.code, addressWrap.msg)
                }
                return@launch;
            }
            // success runs before the IO block, so callers are notified before the cached
            // organization and user rows are written.
            success()
            withContext(Dispatchers.IO) {
                SipUtils.saveOrigination(Gson().toJson(organizationWrap.data))
                // Deleting first makes the table hold exactly the fetched users, with no rows left
                // from earlier loads.
                AppDB.instance.addressDao().deleteAll()
                addressWrap.data?.forEach { user ->
                    AppDB.instance.addressDao().insert(user)
                }
            }

            // Posted after withContext returns, so listeners see the stored data.
            val event = RefreshRecordEvent()
            EventBus.getDefault().post(event)
        }
    }

}
