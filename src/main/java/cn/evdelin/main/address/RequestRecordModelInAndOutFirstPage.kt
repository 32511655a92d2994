/*
 * Fetches the first page of phone records ending at the current time and saves each one locally.
 * requestPartOutFirstPage resets the end time, then loadNextPageOut issues the request through
 * doHttp and hands the outcome to one of three callbacks: records, error or token failure. The
 * records handler marks each record as page 1 with outCall 0 before inserting it. The other
 * handlers only log, and a token failure also calls the caller's tokenError.
 */
package cn.evdelin.main.address

import android.util.Log
import cn.evdelin.main.bean.PhoneRecordResponse
import cn.evdelin.main.call.CallNumModel
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.db.RecordManager
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import java.util.Calendar

open class RequestRecordModelInAndOutFirstPage : CallNumModel() {
    /**
     * Taken anew at each requestPartOutFirstPage, so each request picks up the records made up to
     * that moment.
     */
    private var timeEnd: Long = Calendar.getInstance().timeInMillis

    private fun loadNextPageOut(
      onRecords: (arrayList: ArrayList<PhoneRecord>) -> Unit,
      onError: (err: String?, message: String?) -> Unit,
      onTokenError: (message: String?) -> Unit
    ) {
        doHttp<PhoneRecordResponse>({
            val api = RetrofitUtils.getInstance().getApi(HomeApi::class.java)
            // first page, 50 records
            api.phoneRecord(timeEnd, null, null, 1, PAGE_SIZE)
        }, { response: PhoneRecordResponse ->
            val data = response.data
            if (data != null) {
                // A missing records list becomes empty, so onRecords still runs and inserts
                // nothing.
                val records = data.records ?: ArrayList()
                onRecords.invoke(records)
            } else {
                // A response without data reports the response code as the error code.
                onError.invoke(response.code, "返回data为空")
            }
        }, { errorCode, message ->
            onError.invoke(errorCode, message)
        }, {
            onTokenError.invoke(it)
        })
    }

    companion object {
        private val TAG: String = "RecordModelINFirst"
    }

    fun requestPartOutFirstPage(tokenError: () -> Unit) {
        timeEnd = Calendar.getInstance().timeInMillis
        loadNextPageOut({
            Log.d(
              TAG, "loadNextPages: 拉取完第1页成功!"
            )
            it.forEach { record ->
                record.page = 1
                record.outCall = 0
                RecordManager.INSTANCE.insert(record)
            }
        }, { _, _ ->
            Log.d(
              TAG, "loadNextPages: 拉取失败,重试"
            )
        }, {
            tokenError()
            Log.d(
              TAG, "loadNextPages: token失效"
            )
        })
    }

}
