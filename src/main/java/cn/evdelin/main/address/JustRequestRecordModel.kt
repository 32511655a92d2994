/*
 * Pages a call-record list by fetching inbound and outbound records from a remote API in parallel,
 * storing both in a local database through RecordManager, then reading the requested page back
 * from that database with nicknames filled in from the address table. fetchJustPage is the entry
 * point: it optionally restarts paging, and fetchJust launches the two requests in viewModelScope
 * and hands both deferred results to mergeRecords. The fetch methods store each direction's page
 * count in maxPagesIn and maxPagesOut, which later pages use to skip a used-up direction and to
 * decide when the last page is reached. The fetch methods report failure by returning a
 * JustResponseWrap without records set instead of throwing.
 */
package cn.evdelin.main.address

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import cn.evdelin.main.bean.JustResponseWrap
import cn.evdelin.main.db.AppDB
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

open class JustRequestRecordModel:RequestRecordModelOut() {

    /**
     * Page to request next; set to 1 on reset and advanced by mergeRecords only after a successful
     * page, so a failed page is asked for again on the next call.
     */
    private var currentPageJUST = 0
    /**
     * Taken anew when paging restarts at page 1, so later pages reuse the same end time as page 1
     * unless useNow is passed; this keeps paging on one snapshot while new calls arrive.
     */
    private var timeEnd: Long = Calendar.getInstance().timeInMillis

    /**
     * Both counts are rewritten only on a successful response, so after an error the previous
     * query's counts stay in place.
     */
    internal var maxPagesIn = 0 // res中的总页数 呼入
    internal var maxPagesOut = 0 // 呼出

    /**
     * 呼入分页
     * @param page 呼入
     * */
    internal suspend fun fetchInRecord(page: Int, key: String?, useNow: Boolean): JustResponseWrap {
        // Builds the inbound result: on success it has records and updates maxPagesIn, and on any
        // failure records stay unset so mergeRecords takes its error path.
        val justResponseWrap = JustResponseWrap()
        // useNow queries up to the current moment; otherwise the snapshot from the last reset is
        // the upper time bound.
        val time = if (useNow) Calendar.getInstance().timeInMillis else timeEnd
        try {
            val api = RetrofitUtils.getInstance().getApi(HomeApi::class.java)
            val phoneRecord = api.phoneRecordIn(key, time, page, PAGE_SIZE)
            val data = phoneRecord?.data
            if (data == null) {
                // 请求错误
                justResponseWrap.msg = "返回data为空"
                return justResponseWrap
            }

            val total = data.total
            // Ceiling division, e.g. with a page size of 20 a total of 45 gives 45/20 = 2 with
            // remainder 5, so 3 pages; a total of 0 gives 0 pages.
            var maxPagesInSafe = total / PAGE_SIZE
            // 如果有余数，则总页数加1
            if (total % PAGE_SIZE != 0) {
                maxPagesInSafe++
            }
            maxPagesIn = maxPagesInSafe

            var results = data.records
            // A missing list becomes empty so an empty but successful page is treated as success,
            // not as an error.
            if (results == null) {
                results = ArrayList()
            }

            justResponseWrap.records = results

            return justResponseWrap
        } catch (e: Exception) {
            e.printStackTrace()
            // On cancellation neither code nor msg is set.
            if (e !is CancellationException) { // 去除退出协程引发的异常
                if (e is HttpException) {
                    // 403 sets only the code, which mergeRecords routes to tokenError rather than
                    // fail.
                    if (e.code() == 403) {
                        justResponseWrap.code = "403"
                    } else {
                        justResponseWrap.code = e.code().toString()
                        justResponseWrap.msg = e.message
                    }
                } else {
                    justResponseWrap.msg = e.message
                }
            }
            return justResponseWrap
        }
    }

    /**
     * 呼出分页
     * @param page 分页
     * @param key 查询关键字
     * @param useNow 是否以当前时间查询
     * */
    internal suspend fun fetchOutRecord(
        page: Int,
        key: String?,
        filter: Int?,
        useNow: Boolean
    ): JustResponseWrap {
        // Mirrors fetchInRecord but passes the filter to phoneRecord and updates maxPagesOut
        // instead.
        val time = if (useNow) Calendar.getInstance().timeInMillis else timeEnd
        val justResponseWrap = JustResponseWrap()
        try {
            val api = RetrofitUtils.getInstance().getApi(HomeApi::class.java)
            val phoneRecord = api.phoneRecord(time, key, filter, page, PAGE_SIZE)
            val data = phoneRecord?.data

            if (data == null) {
                // 请求错误
                justResponseWrap.msg = "返回data为空"
                return justResponseWrap
            }

            val total = data.total
            var maxPagesOutSafe = total / PAGE_SIZE
            if (total % PAGE_SIZE != 0) {
                maxPagesOutSafe++
            }
            maxPagesOut = maxPagesOutSafe

            var results = data.records
            if (results == null) {
                results = ArrayList()
            }

            justResponseWrap.records = results

            return justResponseWrap
        } catch (e: Exception) {
            e.printStackTrace()
            if (e !is CancellationException) { // 去除退出协程引发的异常
                if (e is HttpException) {
                    if (e.code() == 403) {
                        justResponseWrap.code = "403"
                    } else {
                        justResponseWrap.code = e.code().toString()
                        justResponseWrap.msg = e.message
                    }
                } else {
                    justResponseWrap.msg = e.message
                }
            }
            return justResponseWrap
        }
    }

    companion object {
        const val TAG = "JustRequestRecordModel"
    }

    /**
     * 请求JUST通话记录
     * @param success　请求成功的回调　是否已是最后一页　数据
     * @param fail 服务端返回错误的回调　错误码or错误信息
     * @param  tokenError token过期回调 token
     * */

    private fun fetchJust(
        useNow: Boolean,
        page: Int,
        key: String?,
        filter: Int?,
        success: (Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (String?, String?) -> Unit,
        tokenError: (token: String) -> Unit
    ) {
        // Launched in viewModelScope, so both requests and the merge are cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            if (page == 1) {
                //第一次请求 同时请求 呼入 呼出
                val asyncIn = async(Dispatchers.IO) {
                    fetchInRecord(page, key, useNow)
                }
                val asyncOut = async(Dispatchers.IO) {
                    fetchOutRecord(page, key, filter, useNow)
                }
                mergeRecords(key, filter, asyncOut, asyncIn, tokenError, fail, page, success)
            } else {
                // Once page passes maxPagesIn, no request is made and an empty list stands in, so
                // mergeRecords still sees non-null records and the other direction keeps paging.
                val asyncIn = if (page > maxPagesIn) {
                    async(Dispatchers.IO) {
                        val justResponseWrap = JustResponseWrap()
                        justResponseWrap.records = ArrayList()
                        return@async justResponseWrap
                    }
                } else {
                    async(Dispatchers.IO) {
                        fetchInRecord(page, key, useNow)
                    }
                }

                // Same skip as for inbound: an outbound direction with no pages left yields an
                // empty list without a request.
                val asyncOut = if (page > maxPagesOut) {
                    async(Dispatchers.IO) {
                        val justResponseWrap = JustResponseWrap()
                        justResponseWrap.records = ArrayList()
                        return@async justResponseWrap
                    }
                } else {
                    async(Dispatchers.IO) {
                        fetchOutRecord(page, key, filter, useNow)
                    }
                }
                mergeRecords(key, filter, asyncOut, asyncIn, tokenError, fail, page, success)
            }
        }
    }

    /**
     * 合并在线数据
     * */
    private suspend fun mergeRecords(
        key: String?, filter: Int?, asyncOut: Deferred<JustResponseWrap>,
        asyncIn: Deferred<JustResponseWrap>, tokenError: (token: String) -> Unit,
        fail: (String?, String?) -> Unit,
        page: Int,
        success: (Boolean, ArrayList<PhoneRecord>) -> Unit
    ) {
        // Both requests already run concurrently; await order only decides that an outbound error
        // is reported in preference to an inbound one.
        val resultOut = asyncOut.await()
        val resultIn = asyncIn.await()
        val recordsOut = resultOut.records
        val recordsIn = resultIn.records
        if (recordsOut == null) {
            if (TextUtils.equals(resultOut.code, "403")) {
                tokenError.invoke("403")
            } else {
                fail.invoke(resultOut.code, resultOut.msg)
            }
            return
        }

        if (recordsIn == null) {
            if (TextUtils.equals(resultIn.code, "403")) {
                tokenError.invoke("403")
            } else {
                fail.invoke(resultIn.code, resultIn.msg)
            }
            return
        }

        // Both pages are stored before the read below so the page returned includes what was just
        // fetched; the inbound list is inserted with the extra true flag.
        withContext(Dispatchers.IO) {
            RecordManager.INSTANCE.insertList(recordsOut)
            RecordManager.INSTANCE.insertList(recordsIn, true)
        }

        // Row offset into the stored records, e.g. page 3 with a page size of 20 starts at row 40.
        val offset = (page - 1) * PAGE_SIZE

        // The page shown comes from the database, not from the two network lists, so it combines
        // both directions together with any records stored earlier.
        var list = withContext(Dispatchers.IO) {
            // With a filter (the unanswered list) only unanswered records (status 0) are read.
            var dbQuery = if (filter == null) {
                if (key == null) {
                    RecordManager.INSTANCE.queryByPageComplete(offset, PAGE_SIZE)
                } else {
                    RecordManager.INSTANCE.queryByPageCompleteWithKey(key, offset, PAGE_SIZE)
                }
            } else {
                if (key == null) {
                    RecordManager.INSTANCE.queryUnByPageComplete(offset, PAGE_SIZE)
                } else {
                    RecordManager.INSTANCE.queryUnByPageCompleteWithKey(key, offset, PAGE_SIZE)
                }
            }
            // A null or empty query result becomes an empty ArrayList, which the cast at the
            // success call relies on.
            if (dbQuery.isNullOrEmpty()) {
                dbQuery = ArrayList()
            }
            // The nickname is looked up from the caller for inbound calls and from the called
            // number otherwise.
            for (record in dbQuery) {
                if (record.outCall == 1) {
                    if (!record.caller.isNullOrEmpty()) {
                        val nickName = AppDB.instance.addressDao().queryNameByPhone(record.caller!!)
                        record.nickname = nickName
                    }
                } else {
                    if (!record.called.isNullOrEmpty()) {
                        val nickName = AppDB.instance.addressDao().queryNameByPhone(record.called!!)
                        record.nickname = nickName
                    }
                }
            }
            return@withContext dbQuery
        }
        // Last only when neither direction has pages left, e.g. with 2 inbound and 4 outbound
        // pages, page 2 gives false and page 4 gives true; with no records at all, page 1 is
        // already last.
        val isLast = page >= maxPagesOut && page >= maxPagesIn
        success.invoke(isLast, list as ArrayList<PhoneRecord>)
        // Reached only after success; every failure path returns earlier, leaving the page number
        // unchanged.
        currentPageJUST += 1

    }


    /**
     * reset true restarts at page 1 and takes a fresh timeEnd; reset false requests the next page.
     * The first call must reset, since the counter starts at 0.
     */
    fun fetchJustPage(
        reset: Boolean,
        key: String?,
        filter:Int?,
        success: (Boolean, ArrayList<PhoneRecord>) -> Unit,
        fail: (String?, String?) -> Unit,
        tokenError: (token: String) -> Unit,
        useNow:Boolean = false
    ) {
        if (reset) {
            currentPageJUST = 1
            timeEnd = Calendar.getInstance().timeInMillis
        }
        // useNow is passed through so a reset can still query up to the current time for each
        // request instead of the snapshot.
        fetchJust(useNow, currentPageJUST, key, filter, success, fail, tokenError)
    }
}
