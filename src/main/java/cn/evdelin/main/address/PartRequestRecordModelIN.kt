/*
 * Incrementally syncs incoming call records into the local store. Pages are fetched from page 1
 * with a fixed end time until a page holds a call id that is already stored, the last page is
 * reached, or the attempt cap is exceeded. requestPartIN resets the per-sync fields and starts
 * loadNextPages. loadNextPages runs one request through loadNextPage, stores the page, then calls
 * itself for the next page or to retry after a failure. The first page's total sets both the page
 * count and the attempt cap.
 */
package cn.evdelin.main.address

import android.text.TextUtils
import android.util.Log
import cn.evdelin.main.bean.PhoneRecordResponse
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import cn.evdelin.main.utils.AppUtils
import java.util.Calendar

/**
 * 增量 呼入
 * 从第一页开始逐页拉取并存入本地，直到本地已有相同的occCallId就停止,
 * 没有更多数据或超过最大请求次数也停止.
 */
open class PartRequestRecordModelIN : RequestRecordModelInAndOutFirstPage() {
    /**
     * Set from the first page's total; it decides when a page counts as the last one.
     */
    private var maxPagesPart = 0 //拉取后计算的，存储增量记录使用，每次不同
    private var requestTimes: Int = 0  //请求几次

    private var currentPagePart = 1 //从第1页开始
    /**
     * Failed requests are retried and count toward this cap too, so it also bounds retry loops.
     */
    private var MAX_REQUEST_TIMES_PART = 3 //最多请求几次，拉取后计算的改变 = 算出的页数*2,最少100

    //需要结束的时间
    // Taken anew at each requestPartIN, so every page of one sync queries the same window even
    // while new calls arrive.
    private var timeEnd: Long = Calendar.getInstance().getTimeInMillis()

    companion object {
        private const val TAG = "PartRequestRecordIN"
    }

    private fun loadNextPage(
        onLoaded: (isLastPage: Boolean, newItems: ArrayList<PhoneRecord>) -> Unit,
        onFailed: (code: String?, msg: String?) -> Unit, tokenErrorFun: (msg: String?) -> Unit
    ) {
        // Incremented before the request is sent, so failures are counted as well as successes.
        requestTimes++
        doHttp({
            RetrofitUtils.getInstance().getApi(HomeApi::class.java)
                .phoneRecordIn(null, timeEnd, currentPagePart, PAGE_SIZE)
        }, { bean: PhoneRecordResponse ->
            val pageBean = bean.data
            if (pageBean == null) {
                onFailed(bean.code, "返回data为空")
                return@doHttp
            }
            // Only page 1 sizes the sync; for example, a page size of 20 and a total of 45 give 2
            // full pages plus a remainder, so 3 pages, and a cap of 6 that is raised to 100.
            if (currentPagePart == 1) {
                val total = pageBean.total
                maxPagesPart = total / PAGE_SIZE
                if (total % PAGE_SIZE != 0) {
                    maxPagesPart++
                }

                MAX_REQUEST_TIMES_PART = maxPagesPart * 2
                if (MAX_REQUEST_TIMES_PART < 100) {
                    MAX_REQUEST_TIMES_PART = 100
                }
            }
            val newItems = pageBean.records ?: ArrayList()
            // A total of 0 gives 0 pages, so page 1 already counts as the last page.
            onLoaded(currentPagePart >= maxPagesPart, newItems)
        }
            , { code: String?, msg: String? -> onFailed.invoke(code, msg) },
            { msg: String? ->
                tokenErrorFun.invoke(msg)
            })
    }

    /**
     *  从当前要加载的来,不是第一页
     */
    private fun loadNextPages(tokenErrorFun: () -> Unit) {
        // The check uses >, so with a cap of 100 up to 101 requests can run in one sync.
        if (requestTimes > MAX_REQUEST_TIMES_PART) {
            Log.w(
                TAG,
                "requestPage() requestTimes=" + requestTimes + ",超过" + MAX_REQUEST_TIMES_PART
            )
            return
        }
        loadNextPage({ isLastPage, newItems ->
            Log.d(TAG, "loadNextPages: 拉取完第${currentPagePart}页成功!")
            // Checked before the records are stored, so only records from earlier syncs count.
            val stop = stopNextRequest(newItems)
            newItems.forEach {
                it.page = currentPagePart
                //0 呼出 1呼入
                it.outCall = 1
                RecordManager.INSTANCE.insert(it)
            }
            // The page advances even when the sync stops here, but the next requestPartIN resets
            // it to 1.
            currentPagePart++
            //是否需要停止
            if (stop) {
                Log.d(TAG, "loadNextPages: 检查不需要继续拉取,拉取结束")
                return@loadNextPage
            }
            //不需要停止继续拉
            if (!isLastPage) {
                //需要继续
                Log.d(TAG, "loadNextPages: 检查需要继续拉取,有更多数据,继续拉取")
                loadNextPages(tokenErrorFun)
            } else {
                Log.d(TAG, "loadNextPages: 检查需要继续拉取,但没有更多数据了,拉取结束")
            }
        }, { _, _ ->
            Log.d(TAG, "loadNextPages: 拉取失败,重试")
            // The same page is requested again right away; only the attempt cap ends repeated
            // failures.
            loadNextPages(tokenErrorFun)
        }
            , {
                tokenErrorFun.invoke()
                Log.d(TAG, "loadNextPages: token失效不处理")
            })
    }

    //检查记录是否停止本次请求
    private fun stopNextRequest(newItems: ArrayList<PhoneRecord>): Boolean {
        // A single already-stored record is enough to stop the sync; records with an empty id are
        // skipped.
        newItems.forEach {
            //本地已保存过相同的occCallId就停止
            if (!TextUtils.isEmpty(it.occCallId)) {
                val id = it.occCallId!!
                if (RecordManager.INSTANCE.queryByOccId(id) != null) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 入口, 从第一页开始加载
     */
    fun requestPartIN(tokenErrorFun: () -> Unit) {
        if (!AppUtils.isConnected()) {
            Log.w(TAG, "requestPartIN() 无网络连接,不去请求.")
            return
        }
        // Each call starts a new sync: the page, the attempt count and the end time reset here.
        currentPagePart = 1
        requestTimes = 0
        timeEnd = Calendar.getInstance().getTimeInMillis()
        loadNextPages(tokenErrorFun)
    }
}
