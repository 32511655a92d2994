/*
 * Pages through the server's phone records up to a fixed end time and saves each record to the
 * local record database, tagged with its page and outCall 0. requestPartOut resets the paging
 * state and starts loadNextPages, which calls itself after each stored page. A sync ends on the
 * last page, when a page holds a record already stored locally, on token expiry, or once the
 * attempt budget is used up. The page count and attempt budget are set from the total returned
 * with the first page.
 */
package cn.evdelin.main.address

import android.text.TextUtils
import android.util.Log
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import cn.evdelin.main.utils.AppUtils
import java.util.Calendar

/**
 * des   :  分页拉取通话记录并保存到本地
 */
open class PartRequestRecordModelOut : PartRequestRecordModelIN() {

    companion object {
        private const val TAG = "PartRequestRecordOut"
    }


    /**
     * Counts every attempt in the current sync, failed retries included.
     */
    private var requestTimes = 0
    var maxPagesPart: Int = 0
    var currentPagePart: Int = 1
    var MAX_REQUEST_TIMES_PART = 100 //最大请求次数


    /**
     * Taken anew at each requestPartOut, so every page of one sync queries the same end time and
     * the paging stays stable while new records arrive.
     */
    private var timeEnd: Long = Calendar.getInstance().timeInMillis


    /**
     * 下一页
     * @param onTokenInvalid 如果token失效回调
     */
    private fun loadNextPage(
        onSuccess: (Boolean, ArrayList<PhoneRecord>) -> Unit,
        onFail: (String?, String?) -> Unit,
        onTokenInvalid: (String?) -> Unit,
    ) {
        requestTimes++

        doHttp(
            { RetrofitUtils.getInstance().getApi(HomeApi::class.java).phoneRecord(timeEnd, null, null, currentPagePart, PAGE_SIZE) },
            {
                it.data?.let { phoneRecord ->
                    when (currentPagePart) {
                        1 -> {
                            // Ceiling division: with a total of 45 and a PAGE_SIZE of 20, 45 / 20
                            // + 1 gives 3 pages.
                            maxPagesPart = if (phoneRecord.total % PAGE_SIZE != 0) phoneRecord.total / PAGE_SIZE + 1 else phoneRecord.total / PAGE_SIZE
                            // The budget is twice the page count but never below 100, so 3 pages
                            // still give 100 attempts.
                            MAX_REQUEST_TIMES_PART = maxPagesPart * 2
                            if (MAX_REQUEST_TIMES_PART < 100) {
                                MAX_REQUEST_TIMES_PART = 100
                            }
                        }
                    }
                    // Later pages reuse maxPagesPart from page 1. A total of 0 gives 0 pages, so
                    // page 1 already counts as last.
                    val isLastPage = currentPagePart >= maxPagesPart
                    onSuccess(isLastPage, phoneRecord.records ?: arrayListOf())
                } ?: onFail(it.code, "返回data为空")
            },
            { code, msg -> onFail(code, msg) },
            { onTokenInvalid(it) }
        )
    }

    private fun loadNextPages() {
        // Caps the retries below, since a failing page would otherwise be requested again and
        // again.
        if (requestTimes > MAX_REQUEST_TIMES_PART) {
            Log.w(TAG, "requestPage() requestTimes=$requestTimes,超过$MAX_REQUEST_TIMES_PART")
            return
        }
        loadNextPage({ isLastPage, data ->
            Log.d(TAG, "loadNextPages: 拉取完第${currentPagePart}页成功!")
            // Checked before the records are stored, so only records from earlier syncs count.
            val stop = stopNextRequest(data)
            data.forEach { item ->
                item.page = currentPagePart
                item.outCall = 0
                RecordManager.INSTANCE.insert(item)
            }
            // Advanced only after storing, so each record's page value is the page it came from.
            currentPagePart++
            if (stop) {
                Log.d(TAG, "loadNextPages: 检查不需要继续拉取,拉取结束")
            } else {
                if (isLastPage) {
                    Log.d(TAG, "loadNextPages: 检查需要继续拉取,但没有更多数据了,拉取结束")
                } else {
                    Log.d(TAG, "loadNextPages: 检查需要继续拉取,有更多数据,继续拉取")
                    loadNextPages()
                }
            }
        }, { _, _ ->
            Log.d(TAG, "loadNextPages: 拉取失败,重试")
            // currentPagePart is unchanged, so the same page is requested again and counts toward
            // the budget.
            loadNextPages()
        }) {
            // A token failure ends the sync with no retry.
            Log.d(TAG, "loadNextPages: token失效不处理")
        }
    }

    private fun stopNextRequest(list: ArrayList<PhoneRecord>): Boolean {
        for (record in list) {
            // Returns true on the first record with a non-empty occCallId that is already stored.
            // Records without an id never stop paging.
            if (!TextUtils.isEmpty(record.occCallId) && RecordManager.INSTANCE.queryByOccId(record.occCallId!!) != null) return true
        }
        return false
    }

    fun requestPartOut() {
        if (!AppUtils.isConnected()) {
            Log.w(TAG, "requestPartOut() 无网络连接,不去请求.")
            return
        }
        // Each call starts a new sync: paging restarts from the first page, with a fresh attempt
        // budget and end time.
        currentPagePart = 1
        requestTimes = 0
        timeEnd = Calendar.getInstance().timeInMillis
        loadNextPages()
    }

}
