package cn.evdelin.main.address

import android.util.Log
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import java.util.Calendar
import java.util.Stack

/**
 * 拉取所有通话记录，因为要知道分页, 逻辑相对比较复杂.
 */
open class RequestRecordModelOut : RequestRecordModelIN() {
    private var MAX_REQUEST_TIMES = 0 // 最大允许请求的次数.避免无限请求下去.
    private var requestTimes = 0
    internal val pagerStack by lazy { Stack<Int>() }
    /**
     * timeEnd is taken anew when a sync starts, so every page of it is requested against the same
     * cutoff.
     */
    private var timeEnd = Calendar.getInstance().timeInMillis

    private fun realRequest(page: Int, onSuccess: (records: ArrayList<PhoneRecord>) -> Unit, onFail: (code: String?, msg: String?) -> Unit, onTokenError: (msg: String?) -> Unit) {
        doHttp({
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).phoneRecord(timeEnd, null, null, page, PAGE_SIZE)
        }, {
            val data = it.data
            if (data == null) onFail(it.code, "返回data为空")
            else {
                val list = data.records ?: ArrayList<PhoneRecord>()
                // A null records list is passed on as an empty list, so that page stores nothing.
                onSuccess(list)
            }
        }, { code, msg ->
            onFail(code, msg)
        }, {
            onTokenError(it)
        })
    }

    // 这是用于第一次请求,需要获取总页和数.
    private fun requestAllDataOut(onFail: (code: String?, msg: String?) -> Unit, onTokenError: (msg: String?) -> Unit, onNoNeed: () -> Unit) {
        if (SipUtils.fetchRecordCompleteOUT()) {
            Log.w(TAG, "requestAllDataOut() 检查本地通话记录不需要更新.")
            onNoNeed()
            return
        } else {
            Log.w(TAG, "requestAllDataOut() 检查本地通话记录需要更新,先清理一下本地,完整性为false,清理通话记录数据库.")
            // The flag is cleared and the outbound records deleted before fetching, so a partial
            // download is never treated as complete.
            SipUtils.saveRecordCompleteOUT(false)
            RecordManager.INSTANCE.deleteByOutCall(0)
            timeEnd = Calendar.getInstance().timeInMillis
        }

        doHttp({
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).phoneRecord(timeEnd, null, null, 1, PAGE_SIZE)
        }, {
            // 第一次请求.
            val data = it.data
            if (data == null) onFail(it.code, "返回data为空")
            else {
                val totalCount = data.total
                // The page count is rounded up for a partial last page. For example, 120 records
                // give 120 / 50 = 2 full pages plus a remainder, so 3 pages; a total of 0 gives 0
                // pages.
                var maxPages = totalCount / PAGE_SIZE
                if (totalCount % PAGE_SIZE != 0) maxPages++

                Log.w(TAG, "requestAllDataOut() called with: maxPages = $maxPages")
                // Pages are pushed from last down to 1, so the stack pops page 1 first and the
                // pages are fetched in ascending order.
                for (i in maxPages downTo 1) pagerStack.push(i)
                // The request budget is twice the page count so failed pages get retries, with a
                // floor of 100. For example, 3 pages give 6, which is raised to 100. Each sync
                // counts its requests from 0.
                requestTimes = 0
                MAX_REQUEST_TIMES = maxPages * 2
                if (MAX_REQUEST_TIMES < 100) MAX_REQUEST_TIMES = 100
                requestPage(onTokenError)
            }
        }, { code, msg ->
            onFail(code, msg)
        }, {
            onTokenError(it)
        })

    }

    internal fun requestPage(onTokenError: (msg: String?) -> Unit) {
        if (pagerStack.empty()) {
            Log.w(TAG, "requestPage() 请求完成!")
            // The flag is set to true only after every page has been stored.
            SipUtils.saveRecordCompleteOUT(true)
            return
        }

        // Fetching stops once the budget is used up. The completion flag then stays false, so a
        // later requestAll starts over.
        if (requestTimes > MAX_REQUEST_TIMES) {
            Log.w(TAG, "requestPage() requestTimes=$requestTimes,超过$MAX_REQUEST_TIMES")
            return
        }

        val page = pagerStack.pop()
        Log.w(TAG, "requestPage() 开始请求第${page}页,已经请求${requestTimes}次")
        requestTimes++

        realRequest(page, { data ->
            data.forEach {
                it.page = page // 保存页码
                RecordManager.INSTANCE.insert(it)
            }
            requestPage(onTokenError)
        }, { code, msg ->
            Log.w(TAG, "requestPage() 第${page}页请求失败,存入队列")
            // A failed page goes back on top of the stack and is requested again at once, within
            // the request budget.
            pagerStack.push(page)
            requestPage(onTokenError)
        }, {
            Log.w(TAG, "requestPage() toke失效,停止请求")
            onTokenError(it)
        })
    }

    fun requestAll(fail: (code: String?, msg: String?) -> Unit, tokeError: (msg: String?) -> Unit, noNeed: () -> Unit) {
        if (!AppUtils.isConnected()) {
            Log.w(TAG, "requestAll() 无网络连接,不去请求.")
            return
        }

        if (SipUtils.checkRecordComplete()) {
            Log.w(TAG, "requestAll() 检查本地通话记录不需要更新.")
            noNeed()
            return
        }

        // 请求外呼.
        requestAllDataOut({ code, msg -> fail(code, msg) }, { tokeError(it) }) { Log.d(TAG, "requestAll: 外呼记录没必要更新") }

        // 请求内呼.
        requestAllDataIN({ code, msg -> fail(code, msg) }, { tokeError(it) }) { Log.d(TAG, "requestAll: 内呼记录没必要更新") }
    }

    companion object {
        const val TAG = "RequestRecordModelOut"
    }
}
