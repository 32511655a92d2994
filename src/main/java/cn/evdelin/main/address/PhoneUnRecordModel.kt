/*
 * Serves pages of call records to a list, reading them either from the local database or from a
 * network API. fetchDataM splits on whether a keyword is given. Each branch first asks
 * SipUtils.checkRecordComplete(): when it is true, it reads PAGE_SIZE records from RecordManager
 * at an offset derived from currentPage; otherwise it pages through HomeApi.phoneRecord (keyword
 * given) or calls the inherited fetchJustPage (no keyword). Each path shown here that returns
 * records fills in nicknames on the IO dispatcher, passes the list and a noMore flag to success,
 * and then advances currentPage. currentPage, maxPages and timeEnd are shared by all paths, so a
 * network load-more does nothing until a network refresh has set maxPages.
 */
package cn.evdelin.main.address

import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import cn.evdelin.main.db.AppDB
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import cn.evdelin.main.utils.SipUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar

/**
 * PAGE_SIZE, doHttp and fetchJustPage come from JustRequestRecordModel. Local reads are launched
 * in viewModelScope, so a pending page is dropped without any callback if that scope is cancelled.
 */
class PhoneUnRecordModel:JustRequestRecordModel() {

    companion object {
        const val TAG = "PhoneUnRecordModel"
    }

    /**
     * Taken anew at each refresh, so every network page after it is requested against the same
     * end time. Records added after that moment do not shift the paging.
     */
    private var timeEnd = Calendar.getInstance().timeInMillis

    /**
     * Number of network pages, rounded up from the server's total in refresh and loadMore. It
     * starts at 0, so a loadMore called before any network refresh sees currentPage 1 > 0 and
     * returns.
     */
    var maxPages = 0
    /**
     * 1-based index of the next page to fetch, from either source. A refresh resets it to 1, and
     * each delivered page increments it after success is called. The local and network paths both
     * read and write it, so the count carries over if the source changes between calls.
     */
    var currentPage = 1

    //无关键字搜索
    private fun fetchDataNoKey(
        status: Int?,
        isRefresh: Boolean,
        success: (noMore: Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (code: String?, msg: String?) -> Unit,
        tokeError: (msg: String?) -> Unit
    ) {
        // When the local record set is reported complete, pages come from the database. Otherwise
        // the inherited fetchJustPage is called with a null keyword.
        if (SipUtils.checkRecordComplete()) {
            Log.w(
                TAG,
                "fetchData() 本地有最新的通话记录,展示本地数据"
            )
            if (isRefresh) {
                // currentPage is reset inside the coroutine, so offset 0 is used even if earlier
                // loads had advanced the count.
                viewModelScope.launch {
                    currentPage = 1
                    // Offset of the page's first row: page 3 with a PAGE_SIZE of 20 gives 40.
                    val localPageIndex = (currentPage - 1) * PAGE_SIZE
                    // The database read and the nickname lookups run on the IO dispatcher. The
                    // result comes back to the launching context before success is called.
                    val unRecords = withContext(Dispatchers.IO) {
                        var records =
                            RecordManager.INSTANCE.queryUnByPageComplete(
                                localPageIndex, PAGE_SIZE
                            ) ?: arrayListOf()
                        if (records.isNullOrEmpty()) {
                            records = arrayListOf()
                        }
                        records.forEach {
                            // The number looked up depends on outCall: caller when it is 1, called
                            // for any other value. A null or empty number skips the lookup, and
                            // the record's nickname stays as it was.
                            if (it.outCall == 1) {
                                if (!TextUtils.isEmpty(it.caller)) {
                                    it.nickname = AppDB.instance.addressDao()
                                        .queryNameByPhone(it.caller!!)
                                }
                            } else {
                                if (!TextUtils.isEmpty(it.called)) {
                                    it.nickname = AppDB.instance.addressDao()
                                        .queryNameByPhone(it.called!!)
                                }
                            }
                        }
                        records
                    }
                    // noMore is true when fewer than PAGE_SIZE rows came back. A last page that is
                    // exactly full reports false. The next call then returns an empty list with
                    // noMore true.
                    success.invoke(unRecords.size < PAGE_SIZE, unRecords as ArrayList<PhoneRecord>)
                    Log.w(
                        TAG,
                        "fetchDataNoKey() 本地数据第${currentPage}页获取到${unRecords.size}个,noMore=${unRecords.size < PAGE_SIZE}"
                    )
                    // Incremented only after success runs, so the next load-more reads the
                    // following offset.
                    currentPage++
                }
            } else {
                // Load-more reads at the current page without resetting it. The lookup and
                // reporting are the same as in the refresh branch.
                viewModelScope.launch {
                    val localPageIndex = (currentPage - 1) * PAGE_SIZE
                    val unRecords = withContext(Dispatchers.IO) {
                        var records =
                            RecordManager.INSTANCE.queryUnByPageComplete(
                                localPageIndex, PAGE_SIZE
                            ) ?: arrayListOf()
                        if (records.isNullOrEmpty()) {
                            records = arrayListOf()
                        }
                        records.forEach {
                            if (it.outCall == 1) {
                                if (!TextUtils.isEmpty(it.caller)) {
                                    it.nickname = AppDB.instance.addressDao()
                                        .queryNameByPhone(it.caller!!)
                                }
                            } else {
                                if (!TextUtils.isEmpty(it.called)) {
                                    it.nickname = AppDB.instance.addressDao()
                                        .queryNameByPhone(it.called!!)
                                }
                            }
                        }
                        records
                    }
                    success.invoke(unRecords.size < PAGE_SIZE, unRecords as ArrayList<PhoneRecord>)
                    Log.w(
                        TAG,
                        "fetchDataNoKey() 本地数据第${currentPage}页获取到${unRecords.size}个,noMore=${unRecords.size < PAGE_SIZE}"
                    )
                    currentPage++
                }
            }
        } else {
            Log.w(
                TAG,
                "fetchData() 本地没有最新的通话记录,请求网络数据"
            )
            // No-keyword network path: isRefresh and status are passed through, and the keyword is
            // passed as null.
            fetchJustPage(isRefresh, null, status, success, fail, tokeError)
        }
    }

    //带关键字的搜索
    private fun fetchDataWithKey(
        status: Int?,
        keyWord: String,
        isRefresh: Boolean,
        success: (noMore: Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (code: String?, msg: String?) -> Unit,
        tokeError: (msg: String?) -> Unit
    ) {
        // Makes the same local-or-network choice as fetchDataNoKey. Here the local query is
        // filtered by the keyword, and the network side uses this class's refresh and loadMore.
        if (SipUtils.checkRecordComplete()) {
            Log.w(
                TAG,
                "fetchData() 本地有最新的通话记录,展示本地数据"
            )
            if (isRefresh) {//刷新
                viewModelScope.launch {
                    currentPage = 1
                    val localPageIndex = (currentPage - 1) * PAGE_SIZE
                    val unRecords = withContext(Dispatchers.IO) {
                        // The keyword is wrapped in percent signs on both sides before it is
                        // handed to the query.
                        var records =
                            RecordManager.INSTANCE.queryUnByPageCompleteWithKey(
                                "%$keyWord%",
                                localPageIndex, PAGE_SIZE
                            ) ?: arrayListOf()
                        if (records.isNullOrEmpty()) {
                            records = arrayListOf()
                        }
                        records.forEach {
                            if (it.outCall == 1) {
                                if (!TextUtils.isEmpty(it.caller)) {
                                    it.nickname = AppDB.instance.addressDao()
                                        .queryNameByPhone(it.caller!!)
                                }
                            } else {
                                if (!TextUtils.isEmpty(it.called)) {
                                    it.nickname = AppDB.instance.addressDao()
                                        .queryNameByPhone(it.called!!)
                                }
                            }
                        }
                        records
                    }
                    success.invoke(unRecords.size < PAGE_SIZE, unRecords as ArrayList<PhoneRecord>)
                    Log.w(
                        TAG,
                        "fetchDataNoKey() 本地数据第${currentPage}页获取到${unRecords.size}个,noMore=${unRecords.size < PAGE_SIZE}"
                    )
                    currentPage++
                }
            } else {
                viewModelScope.launch {
                    val localPageIndex = (currentPage - 1) * PAGE_SIZE
                    val unRecords = withContext(Dispatchers.IO) {
                        var records =
                            RecordManager.INSTANCE.queryUnByPageCompleteWithKey(
                                "%$keyWord%",
                                localPageIndex, PAGE_SIZE
                            ) ?: arrayListOf()
                        if (records.isNullOrEmpty()) {
                            records = arrayListOf()
                        }
                        records.forEach {
                            if (it.outCall == 1) {
                                if (!TextUtils.isEmpty(it.caller)) {
                                    it.nickname = AppDB.instance.addressDao()
                                        .queryNameByPhone(it.caller!!)
                                }
                            } else {
                                if (!TextUtils.isEmpty(it.called)) {
                                    it.nickname = AppDB.instance.addressDao()
                                        .queryNameByPhone(it.called!!)
                                }
                            }
                        }
                        records
                    }
                    success.invoke(unRecords.size < PAGE_SIZE, unRecords as ArrayList<PhoneRecord>)
                    Log.w(
                        TAG,
                        "fetchDataNoKey() 本地数据第${currentPage}页获取到${unRecords.size}个,noMore=${unRecords.size < PAGE_SIZE}"
                    )
                    currentPage++
                }
            }
        } else {//本地的通话记录不完整
            Log.w(
                TAG,
                "fetchData() 本地没有最新的通话记录,请求网络数据"

            )
            // Refresh restarts network paging from page 1. Load-more continues from currentPage
            // with the last timeEnd.
            if (isRefresh) {//首页强制请求
                Log.w(
                    TAG,
                    "fetchData: 本地没有最新的通话记录,首页强制请求网络数据"
                )
                refresh(status, keyWord, success, fail, tokeError)
            } else {//加载更多
                loadMore(status, keyWord, success, fail, tokeError)
            }

        }
    }

    /**
     * 加载更多
     */
    private fun loadMore(
        status: Int?,
        keyWord: String?,
        success: (noMore: Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (code: String?, msg: String?) -> Unit,
        tokeError: (msg: String?) -> Unit
    ) {
        // Past the last known page it returns without calling success or fail, so the caller gets
        // no reply for this request.
        if (currentPage > maxPages) {
            return
        }
        // The first lambda builds the request and the second handles the response. The second
        // calls withContext, so it runs as a suspending block.
        doHttp({
            // Uses the timeEnd set by the last refresh, so later pages share its end time.
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).phoneRecord(
                timeEnd
                , keyWord, status, currentPage, PAGE_SIZE
            )
        }, {//成功回调
            // When the response data is null, fail gets the response code and a fixed message, and
            // currentPage and maxPages keep their values.
            it.data?.let { page ->
                page.total.let { total ->
                    val y = total / PAGE_SIZE
                    val x = total % PAGE_SIZE
                    // Page count is total divided by PAGE_SIZE, rounded up. With total 45 and a
                    // PAGE_SIZE of 20, y is 2 and x is 5, so maxPages is 3. A total of 40 gives
                    // exactly 2, and a total of 0 gives 0.
                    maxPages = if (x == 0) {
                        y
                    } else {
                        y + 1
                    }
                }
                // A page with null records is treated as empty but is still reported through
                // success.
                val records =
                    page.records ?: arrayListOf<PhoneRecord>()
                val unRecords = withContext(Dispatchers.IO) {

                    records.forEach {
                        if (it.outCall == 1) {
                            if (!TextUtils.isEmpty(it.caller)) {
                                it.nickname = AppDB.instance.addressDao()
                                    .queryNameByPhone(it.caller!!)
                            }
                        } else {
                            if (!TextUtils.isEmpty(it.called)) {
                                it.nickname = AppDB.instance.addressDao()
                                    .queryNameByPhone(it.called!!)
                            }
                        }
                    }
                    records
                }
                // noMore is compared before the increment, so page 3 of 3 reports true. With total
                // 0, maxPages is 0 and page 1 already reports noMore.
                success.invoke(currentPage >= maxPages, unRecords)
                Log.w(
                    TAG,
                    "refresh() page=${currentPage}检查本地数据库有该页的通话记录数据size=${unRecords.size},maxPages=$maxPages"
                )
                currentPage++
            } ?: fail.invoke(it.code, "返回data为空")
        }, fail, tokeError)
    }

    private fun refresh(
        status: Int?,
        keyWord: String?,
        success: (noMore: Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (code: String?, msg: String?) -> Unit,
        tokeError: (msg: String?) -> Unit
    ) {

        doHttp({
            // The reset and the new end time are set inside the request builder, so they take
            // effect just as the first page is requested.
            currentPage = 1
            timeEnd = Calendar.getInstance().timeInMillis
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).phoneRecord(
                timeEnd,
                keyWord,
                status,
                currentPage,
                PAGE_SIZE
            )
        }, {//成功回调
            // Handles the response the same way as loadMore: rounded-up page count, nickname
            // fill-in, noMore check, then increment.
            it.data?.let { page ->
                page.total.let { total ->
                    val y = total / PAGE_SIZE
                    val x = total % PAGE_SIZE
                    maxPages = if (x == 0) {
                        y
                    } else {
                        y + 1
                    }
                }
                val records =
                    page.records ?: arrayListOf<PhoneRecord>()
                val unRecords = withContext(Dispatchers.IO) {
                    records.forEach {
                        if (it.outCall == 1) {
                            if (!TextUtils.isEmpty(it.caller)) {
                                it.nickname = AppDB.instance.addressDao()
                                    .queryNameByPhone(it.caller!!)
                            }
                        } else {
                            if (!TextUtils.isEmpty(it.called)) {
                                it.nickname = AppDB.instance.addressDao()
                                    .queryNameByPhone(it.called!!)
                            }
                        }
                    }
                    records
                }
                // After this first page is delivered, currentPage becomes 2, ready for loadMore.
                success.invoke(currentPage >= maxPages, unRecords)
                Log.w(
                    TAG,
                    "refresh() page=${currentPage}检查本地数据库有该页的通话记录数据size=${unRecords.size},maxPages=$maxPages"
                )
                currentPage++
            } ?: fail.invoke(it.code, "返回data为空")
        }, fail, tokeError)
    }

    /**
     * Public entry for paged loading. Callers pass isRefresh true for the first page and false to
     * append the next one.
     */
    fun fetchDataM( // page 从1开始
        status: Int?,
        keyWord: String?,
        isRefresh: Boolean,//是否刷新
        success: (noMore: Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (code: String?, msg: String?) -> Unit,
        tokeError: (msg: String?) -> Unit
    ) {
        // TextUtils.isEmpty treats a null keyword and a zero-length keyword alike, so both take
        // the no-keyword path. On the other branch the keyword is therefore non-null, which the !!
        // below relies on.
        if (TextUtils.isEmpty(keyWord)) {
            Log.w(
                TAG,
                "fetchData: keyword为空"
            )
            fetchDataNoKey(status, isRefresh, success, fail, tokeError)
        } else {
            Log.w(
                TAG,
                "fetchData: keyword不为空"
            )
            // With a keyword given, the local result is filtered by it, and the network result
            // comes from this class's own refresh and loadMore rather than fetchJustPage.
            fetchDataWithKey(status, keyWord!!, isRefresh, success, fail, tokeError)
        }
    }

    /**
     * The keyword is ignored, and the request always goes through fetchJustPage without checking
     * local completeness.
     */
    fun fetchFirstPageForceModel( // page 从1开始
        status: Int?,
        keyWord: String?,
        isRefresh: Boolean,//是否刷新
        success: (noMore: Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (code: String?, msg: String?) -> Unit,
        tokeError: (msg: String?) -> Unit
    ) {
        //先不考虑关键字
        fetchJustPage(isRefresh, null, status, success, fail, tokeError)
    }
}
