/*
 * Pages through call records for a list screen, reading either the local database or the server.
 * When SipUtils.checkRecordComplete() reports true, pages of 50 come from RecordManager, filtered
 * by the keyword if one is given. Otherwise pages come from HomeApi.phoneRecord through doHttp, or
 * from fetchJustPage. On both paths each record gets a nickname from the address table on
 * Dispatchers.IO, and then success receives a no-more flag and the list on the main thread.
 * currentPage, maxPages and timeEnd are shared by all these paths: a first-page call resets the
 * page counter, each delivered page advances it, and network loads of later pages do nothing until
 * a refresh has set maxPages.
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
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.SipUtils
import com.evdelin.common.log.HttpLogEvent
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

/**
 * Adds keyword filtering and local-database paging on top of JustRequestRecordModel, using
 * fetchJustPage, doHttp and PAGE_SIZE.
 */
open class AllPhoneRecordModel : JustRequestRecordModel() {
    /**
     * This is taken anew at each refresh and reused for the network pages loaded after it. Those
     * pages therefore share one upper time bound, so calls made later do not shift the page
     * boundaries.
     */
    private var timeEnd = Calendar.getInstance().timeInMillis

    /**
     * Loads the first page straight through fetchJustPage, passing true as its first argument and
     * true as its trailing flag, whatever checkRecordComplete reports.
     */
    fun fetchFirstPageForceM(
            type: Int?, keyword: String?,
            isGroup: Boolean,
            success: (Boolean, ArrayList<PhoneRecord>) -> Unit,
            fail: (String?, String?) -> Unit,
            tokeError: (String?) -> Unit,
    ) {
        fetchJustPage(true, null, null, success, fail, tokeError, true)
    }


    companion object {
        const val TAG = "AllPhoneRecordModel"
    }

    /**
     * The 1-based number of the next page to load. Every path that delivers a page increments it
     * after calling success, and first-page paths set it to 1 first. Local paths turn it into a
     * row offset of (currentPage - 1) * 50, and network paths send it as the page number.
     */
    var currentPage = 1
    /**
     * The page count last derived from the server's total, set only by refresh and loadMore. While
     * it is 0, as it is at construction, loadMore returns at once because currentPage 1 exceeds
     * it.
     */
    var maxPages = 0
    /**
     * Entry point for both the first page and later pages; isGroup true starts again from page 1.
     */
    fun fetchDataM(
            type: Int?, keyword: String?,
            isGroup: Boolean,
            success: (Boolean, ArrayList<PhoneRecord>) -> Unit,
            fail: (String?, String?) -> Unit,
            tokeError: (String?) -> Unit,
    ) {
        // TextUtils.isEmpty is true for both null and "", so the else branch can safely apply !!
        // to keyword.
        if (TextUtils.isEmpty(keyword)) {
            Log.w(TAG, "fetchData: keyword为空")
            fetchDataNoKey(type, isGroup, success, fail, tokeError)
        } else {
            Log.w(TAG, "fetchData: keyword不为空")
            fetchDataWithKey(type, keyword!!, isGroup, success, fail, tokeError)
        }
    }

    private fun fetchDataWithKey(
            type: Int?, keyword: String?,
            isGroup: Boolean,
            success: (Boolean, ArrayList<PhoneRecord>) -> Unit,
            fail: (String?, String?) -> Unit,
            tokenError: (String?) -> Unit,
    ) {
        // Chooses the source: true reads pages from RecordManager, false goes to the network.
        if (SipUtils.checkRecordComplete()) {
            Log.w(TAG, "fetchDataWithKey() 本地有最新的通话记录,展示本地数据")
            //本地有最新的通话记录,展示本地数据
            if (isGroup) {
                viewModelScope.launch {
                    // The reset is inside the coroutine, which viewModelScope runs on the main
                    // thread, so currentPage is read and written only there; only the database
                    // work moves to Dispatchers.IO.
                    currentPage = 1
                    val pageSize = 50
                    val offset = (currentPage - 1) * pageSize

                    val records = withContext(Dispatchers.IO) {
                        // The keyword is passed wrapped in % on both sides, together with the row
                        // offset and the page size of 50; a null result becomes an empty list.
                        var list = RecordManager.INSTANCE.queryByPageCompleteWithKey("%${keyword}%", offset, pageSize) ?: ArrayList()
                        if (list.isNullOrEmpty()) {
                            list = ArrayList()
                        }
                        // For a record with outCall == 1 the caller number is looked up, otherwise
                        // the called number. A null or empty number leaves nickname unchanged.
                        // Each record costs one addressDao query.
                        list.forEach { record ->
                            if (record.outCall == 1) {
                                if (!TextUtils.isEmpty(record.caller)) {
                                    val nickname = AppDB.instance.addressDao().queryNameByPhone(record.caller!!)
                                    record.nickname = nickname
                                }
                            } else {
                                if (!TextUtils.isEmpty(record.called)) {
                                    val nickname = AppDB.instance.addressDao().queryNameByPhone(record.called!!)
                                    record.nickname = nickname
                                }
                            }
                        }
                        list
                    }
                    // With a page size of 50, 37 rows give noMore true and 50 rows give false. A
                    // total that is an exact multiple of 50 therefore needs one more, empty, page
                    // before the end is reported.
                    val noMore = records.size < pageSize //判断是否无更多数据
                    success(noMore, records as ArrayList<PhoneRecord>)
                    Log.w(TAG, "fetchDataWithKey() 本地数据第${currentPage}页获取到${records.size}个,noMore=${records.size < pageSize}")
                    // Incremented only after success returns, so the next non-group call reads
                    // page 2 at offset 50.
                    currentPage++
                }
                return
            }
            // A later local page uses currentPage as the previous call left it; page 3 reads from
            // offset 100.
            viewModelScope.launch {
                val pageSize = 50
                val offset = (currentPage - 1) * pageSize
                val records = withContext(Dispatchers.IO) {
                    var list = RecordManager.INSTANCE.queryByPageCompleteWithKey("%${keyword}%", offset, pageSize) ?: ArrayList()
                    if (list.isNullOrEmpty()) {
                        list = ArrayList()
                    }
                    list.forEach { record ->
                        if (record.outCall == 1) {
                            if (!TextUtils.isEmpty(record.caller)) {
                                val nickname = AppDB.instance.addressDao().queryNameByPhone(record.caller!!)
                                record.nickname = nickname
                            }
                        } else {
                            if (!TextUtils.isEmpty(record.called)) {
                                val nickname = AppDB.instance.addressDao().queryNameByPhone(record.called!!)
                                record.nickname = nickname
                            }
                        }
                    }
                    list
                }
                success.invoke(records.size < pageSize, records as ArrayList<PhoneRecord>)
                Log.w(TAG, "fetchDataWithKey() 本地数据第${currentPage}页获取到${records.size}个,noMore=${records.size < pageSize}")
                currentPage++
            }
        } else {
            //本地没有最新的通话记录,请求网络数据
            Log.w(TAG, "fetchDataWithKey() 本地没有最新的通话记录,请求网络数据")
            // With no complete local copy, the first page goes through refresh, which resets the
            // page counter and the time bound, and later pages go through loadMore.
            if (isGroup) {
                Log.w(TAG, "fetchDataWithKey: 本地没有最新的通话记录,首页强制请求网络数据")
                //首页情况强制从网络访问数据
                refresh(type, keyword, success, fail, tokenError)
            } else {
                loadMore(type, keyword, success, fail, tokenError)
            }
        }
    }

    /**
     * Loads a network page after the first one. Precondition: refresh must already have set
     * maxPages and timeEnd.
     */
    private fun loadMore(
        type: Int?, keyword: String?,
        success: (Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (String?, String?) -> Unit,
        tokenError: (String?) -> Unit,
    ) {
        // With maxPages 3, a call with currentPage 4 ends here silently, and the caller receives
        // neither success nor fail.
        if (currentPage > maxPages) {
            return
        }
        doHttp({
            // The same request as refresh, but without resetting currentPage or timeEnd.
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).phoneRecord(timeEnd, keyword, type, currentPage, PAGE_SIZE)
        }, {
            val data = it.data
            if (data == null) {
                fail(it.code, "返回data为空")
                return@doHttp
            }
            val total = data.total
            // Ceiling division of total by PAGE_SIZE. With a page size of 20, a total of 45 gives
            // 2 remainder 5, so 3 pages; 40 gives exactly 2; 0 gives 0.
            maxPages = (total / PAGE_SIZE).run { if (total % PAGE_SIZE != 0) plus(1) else this }
            var records = data.records
            if (records == null) {
                records = ArrayList()
            }
            // Nicknames are filled in a new coroutine, so success runs after the doHttp success
            // lambda has already returned.
            viewModelScope.launch {
                val tempRecords = withContext(Dispatchers.IO) {
                    records.forEach { record ->
                        if (record.outCall == 1) {
                            if (!TextUtils.isEmpty(record.caller)) {
                                val nickname = AppDB.instance.addressDao().queryNameByPhone(record.caller!!)
                                record.nickname = nickname
                            }
                        } else {
                            if (!TextUtils.isEmpty(record.called)) {
                                val nickname = AppDB.instance.addressDao().queryNameByPhone(record.called!!)
                                record.nickname = nickname
                            }
                        }
                    }
                    records
                }
                // The flag is computed before the increment: page 3 of 3 gives true. A zero total
                // makes maxPages 0, so page 1 also gives true, with an empty list.
                success(currentPage >= maxPages, tempRecords)
                Log.w(TAG, "loadMore() page=${currentPage}检查本地数据库有该页的通话记录数据size=${tempRecords.size},maxPages=$maxPages")
                currentPage++
            }
        }, { errorCode, errorMsg ->
            fail(errorCode, errorMsg)
        }, {
            tokenError.invoke(it)
        })
    }

    /**
     * Loads the first network page. The reset is inside the request lambda, so it takes effect
     * when doHttp runs the request, not when refresh is called.
     */
    private fun refresh(
        type: Int?, keyword: String?,
        success: (Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (String?, String?) -> Unit,
        tokenError: (String?) -> Unit,
    ) {
        doHttp({
           currentPage = 1
           // Every loadMore reuses this upper time bound until the next refresh replaces it.
           timeEnd = Calendar.getInstance().timeInMillis
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).phoneRecord(timeEnd, keyword, type, currentPage, PAGE_SIZE)
        }, {
            val data = it.data
            if (data == null) {
                fail(it.code, "返回data为空")
                return@doHttp
            }
            val total = data.total
            maxPages = (total / PAGE_SIZE).run { if (total % PAGE_SIZE != 0) plus(1) else this }

            var records = data.records
            if (records == null) {
                records = ArrayList()
            }
            viewModelScope.launch {
                val tempRecords = withContext(Dispatchers.IO) {
                    records.forEach { record ->
                        if (record.outCall == 1) {
                            if (!TextUtils.isEmpty(record.caller)) {
                                val nickname = AppDB.instance.addressDao().queryNameByPhone(record.caller!!)
                                record.nickname = nickname
                            }
                        } else {
                            if (!TextUtils.isEmpty(record.called)) {
                                val nickname = AppDB.instance.addressDao().queryNameByPhone(record.called!!)
                                record.nickname = nickname
                            }
                        }
                    }
                    records
                }
                success(currentPage >= maxPages, tempRecords)
                Log.w(TAG, "refresh() page=${currentPage}检查本地数据库有该页的通话记录数据size=${tempRecords.size},maxPages=$maxPages")
                currentPage++
            }
        }, { errorCode, errorMsg ->
            fail(errorCode, errorMsg)
        }, {
            tokenError.invoke(it)
        })
    }

    /**
     * Same split as fetchDataWithKey but with no keyword filter. When the local copy is
     * incomplete, both first and later pages go to fetchJustPage with isGroup as its first
     * argument.
     */
    private fun fetchDataNoKey(
        type: Int?, isGroup: Boolean,
        success: (Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (String?, String?) -> Unit,
        tokenError: (String?) -> Unit,
    ) {
        if (SipUtils.checkRecordComplete()) {
            Log.w(TAG, "fetchDataNoKey() 本地有最新的通话记录,展示本地数据")
            //本地有最新的通话记录,展示本地数据
            if (isGroup) {
                viewModelScope.launch {
                    currentPage = 1
                    val pageSize = 50
                    val offset = (currentPage - 1) * pageSize

                    val records = withContext(Dispatchers.IO) {
                        // Reads the unfiltered page of 50 rows at the computed offset; a null
                        // result becomes an empty list.
                        var list = RecordManager.INSTANCE.queryByPageComplete(offset, pageSize) ?: ArrayList()
                        if (list.isNullOrEmpty()) {
                            list = ArrayList()
                        }
                        list.forEach { record ->
                            if (record.outCall == 1) {
                                if (!TextUtils.isEmpty(record.caller)) {
                                    val nickname = AppDB.instance.addressDao().queryNameByPhone(record.caller!!)
                                    record.nickname = nickname
                                }
                            } else {
                                if (!TextUtils.isEmpty(record.called)) {
                                    val nickname = AppDB.instance.addressDao().queryNameByPhone(record.called!!)
                                    record.nickname = nickname
                                }
                            }
                        }
                        list
                    }
                    val noMore = records.size < pageSize //判断是否无更多数据
                    success(noMore, records as ArrayList<PhoneRecord>)
                    Log.w(TAG, "fetchDataNoKey() 本地数据第${currentPage}页获取到${records.size}个,noMore=${records.size < pageSize}")
                    currentPage++
                }
                return
            }
            viewModelScope.launch {
                val pageSize = 50
                val offset = (currentPage - 1) * pageSize
                val records = withContext(Dispatchers.IO) {
                    // Same query as the first-page branch, but at the offset of the current page
                    // instead of offset 0.
                    var list = RecordManager.INSTANCE.queryByPageComplete(offset, pageSize) ?: ArrayList()
                    if (list.isNullOrEmpty()) {
                        list = ArrayList()
                    }
                    list.forEach { record ->
                        if (record.outCall == 1) {
                            if (!TextUtils.isEmpty(record.caller)) {
                                val nickname = AppDB.instance.addressDao().queryNameByPhone(record.caller!!)
                                record.nickname = nickname
                            }
                        } else {
                            if (!TextUtils.isEmpty(record.called)) {
                                val nickname = AppDB.instance.addressDao().queryNameByPhone(record.called!!)
                                record.nickname = nickname
                            }
                        }
                    }
                    list
                }
                success.invoke(records.size < pageSize, records as ArrayList<PhoneRecord>)
                Log.w(TAG, "fetchDataNoKey() 本地数据第${currentPage}页获取到${records.size}个,noMore=${records.size < pageSize}")
                currentPage++
            }
        } else {
            //本地没有最新的通话记录,请求网络数据
            Log.w(TAG, "fetchDataNoKey() 本地没有最新的通话记录,请求网络数据")
            // The two nulls stand in for the keyword and type slots; neither is forwarded on this
            // path.
            fetchJustPage(isGroup, null, null, success, fail, tokenError)
        }
    }


    /**
     * 请求token
     */
    public fun requestToken(tokenError: () -> Unit) {
        //通过api校验token
        viewModelScope.launch {
            // Every exception from the token check is caught here, so nothing escapes the
            // coroutine, and only a 403 reaches tokenError.
            try {
                val api = RetrofitUtils.getInstance().getApi(HomeApi::class.java)
                // A normal return counts as a valid token and posts a "requestToken OK"
                // HttpLogEvent on the default EventBus.
                api.checkToken(HttpConstant.checkToken())
                Log.d("MainModel", "requestToken: ")
                EventBus.getDefault().post(HttpLogEvent("MainModel", "requestToken OK"))
            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("MainModel", "requestToken: e=${e.message}")
                // On the JVM, coroutine cancellation throws
                // java.util.concurrent.CancellationException. A cancelled viewModelScope therefore
                // lands here and is dropped without calling tokenError.
                if (e is CancellationException) {
                } else if (e is HttpException && e.code() == 403) {
                    EventBus.getDefault().post(HttpLogEvent("MainModel", "token_error"))
                    tokenError.invoke()
                }
            }
        }
    }
}
