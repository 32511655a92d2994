/*
 * Downloads the server's inbound call records into the local database one page at a time.
 * requestAllDataIN skips the work when the completion flag is already set. Otherwise it clears the
 * flag, deletes local records with outCall 1 and fixes timeEnd. It then reads only the total from
 * a first query and pushes every page number onto pagerStack. requestPage pops and fetches one
 * page per realRequest call, inserts the records and recurses, and sets the flag only once the
 * stack empties.
 */
package cn.evdelin.main.address

import android.util.Log
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import cn.evdelin.main.utils.SipUtils
import java.util.Calendar
import java.util.Stack

open class RequestRecordModelIN : PartRequestRecordModelOut() {
    companion object {
        const val TAG = "RequestRecordModelIN"
    }

    /**
     * Holds the page numbers still to fetch, with the top being the next one; pages are pushed in
     * descending order so page 1 is popped first.
     */
    private val pagerStack: Stack<Int> by lazy { Stack<Int>() }

    /**
     * Taken anew when a sync starts, so every page query of it shares the same end time and
     * records arriving during the sync do not shift page boundaries.
     */
    private var timeEnd = Calendar.getInstance().timeInMillis

    /**
     * Fetches one page bounded by the shared timeEnd; a null data body goes to fail with the
     * response code, and null records become an empty list.
     */
    private fun realRequest(
            page: Int,
            success: (ArrayList<PhoneRecord>) -> Unit,
            fail: (error: String?, errorResp: String?) -> Unit,
            tokeError: (err: String?) -> Unit
    ) {
        doHttp(
                {
                    RetrofitUtils.getInstance().getApi(HomeApi::class.java)
                            .phoneRecordIn(null, timeEnd, page, PAGE_SIZE)
                },
                { resp ->
                    val data = resp.data
                    if (data == null) {
                        fail.invoke(resp.code, "返回data为空")
                    } else {
                        val initRecords = data.records ?: ArrayList()
                        success.invoke(initRecords)
                    }
                },
                { err, errorResp -> fail.invoke(err, errorResp) },
                { tokeError.invoke(it) }
        )
    }

    private fun requestPage(tokeError: (err: String?) -> Unit) {
        if (pagerStack.empty()) {
            Log.w(TAG, "requestPage() 请求完成!")
            SipUtils.saveRecordCompleteIN(true)
            return
        }
        // Stops without invoking any callback and leaves the flag false, so the next
        // requestAllDataIN call redoes the whole sync.
        if (requestTimes > MAX_REQUEST_TIMES) {
            Log.w(TAG, "requestPage() requestTimes=$requestTimes,超过$MAX_REQUEST_TIMES")
            return
        }

        val pop = pagerStack.pop()
        Log.w(TAG, "requestPage() 开始请求第${pop}页,已经请求${requestTimes}次")
        // Counts every attempt, retries included, against the cap.
        requestTimes++
        realRequest(pop, {
            it.forEach { e ->
                e.page = pop
                e.outCall=1
                RecordManager.INSTANCE.insert(e)
            }
            // Each page is fetched only after the previous request ends, so pages never load
            // concurrently and recursion continues until the stack is empty.
            requestPage(tokeError)
        }, { _, _ ->
            Log.w(TAG, "requestPage() 第${pop}页请求失败,存入队列")
            //加回去
            pagerStack.push(pop)
            requestPage(tokeError)
        }) {
            // Recursion ends here and remaining pages stay on the stack; the completion flag is
            // not set.
            Log.w(TAG, "requestPage() toke失效,停止请求")
            tokeError.invoke(it)
        }
    }

    /**
     * Reset for each sync; the cap bounds total attempts so a page that keeps failing cannot
     * recurse forever.
     */
    private var MAX_REQUEST_TIMES = 0
    private var requestTimes = 0
    fun requestAllDataIN(
            fail: (error: String?, errorResp: String?) -> Unit,
            tokeError: (err: String?) -> Unit,
            noNeedIN: () -> Unit
    ) {
        if (SipUtils.fetchRecordCompleteIN()) {
            Log.w(TAG, "requestAllDataIN() 检查本地通话记录不需要更新.")
            noNeedIN.invoke()
        } else {
            Log.w(TAG, "requestAllDataIN() 检查本地通话记录需要更新,先清理一下本地,完整性为false,清理通话记录数据库.")
            // The flag is cleared before the local inbound records are deleted, so an interrupted
            // sync is redone next time.
            SipUtils.saveRecordCompleteIN(false)
            RecordManager.INSTANCE.deleteByOutCall(1)
            timeEnd = Calendar.getInstance().timeInMillis
            doHttp(
                    {
                        RetrofitUtils.getInstance().getApi(HomeApi::class.java)
                                .phoneRecordIn(null, timeEnd, 1, PAGE_SIZE)
                    },
                    { response ->
                        val data = response.data
                        if (data == null) {
                            fail.invoke(response.code, "返回data为空")
                        } else {
                            // Rounds the page count up; with a page size of 20 and a total of 45,
                            // 45 / 20 = 2 and the remainder 5 makes it 3.
                            var maxpage = data.total / PAGE_SIZE
                            if (data.total % PAGE_SIZE != 0)
                                maxpage += 1
                            Log.w(TAG, "requestAllDataIN() called with: maxPages = $maxpage")
                            //先压栈
                            for (page in maxpage downTo 1) {
                                pagerStack.push(page)
                            }
                            //最大请求次数:页数的两倍,至少100次
                            requestTimes = 0
                            // For 3 pages this gives 6, which is raised to 100.
                            MAX_REQUEST_TIMES = maxpage * 2
                            if (MAX_REQUEST_TIMES < 100)
                                MAX_REQUEST_TIMES = 100
                            requestPage(tokeError)
                        }
                    },
                    { err, errorResp ->
                        fail.invoke(err, errorResp)
                    },
                    { err ->
                        tokeError.invoke(err)
                    }
            )
        }
    }

}
