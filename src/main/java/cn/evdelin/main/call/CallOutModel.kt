/*
 * Runs two RxJava interval timers for a call screen, both delivering on the Android main thread: a
 * repeating one-minute timeout and a once-a-second elapsed-time ticker. Each start method disposes
 * its own earlier subscription first, so repeated calls never stack timers. onCleared disposes
 * both, and empty error handlers swallow any stream error.
 */
package cn.evdelin.main.call

import androidx.lifecycle.ViewModel
import cn.evdelin.main.utils.DateUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class CallOutModel : ViewModel() {

    //通话时间
    private var timeDispose: Disposable? = null

    //呼出倒数
    private var timeOutDispose: Disposable? = null

    override fun onCleared() {
        timeDispose?.dispose()
        timeOutDispose?.dispose()
    }

    /*每 60 秒回调一次超时*/
    fun callTimeOut(timeOut: () -> Unit) {
        timeOutDispose?.dispose()
        // The first timeout waits a full 60 s, and it keeps repeating until cancelTimeOut or
        // onCleared.
        timeOutDispose = Observable.interval(60000, 60000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                timeOut()
            }, { })
    }

    /*取消计时*/
    fun cancelTimeOut() {
        timeOutDispose?.dispose()
    }

    /*通话时间更新*/
    fun inCallTimeUpdate(updateTime: (time: String, timeL: Long) -> Unit) {
        timeDispose?.dispose()
        timeDispose =
            Observable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The tick count equals the elapsed seconds because the first tick comes at
                    // once with 0. For example, tick 2 gives 2000 ms before formatting.
                    val timeL = it * 1000
                    val timeStr = DateUtils.timeParse(timeL)
                    updateTime.invoke(timeStr, timeL)
                }, { })
    }
}
