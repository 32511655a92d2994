/*
 * Runs a network call on the IO dispatcher inside the view model's coroutine scope and sends the
 * outcome to one of three callbacks: success for a non-null result whose code is "0", tokenError
 * for an HTTP 403, and fail for everything else. Cancellation produces no callback at all.
 */
package cn.evdelin.main.net

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.evdelin.main.net.repository.BaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.util.concurrent.CancellationException

open class BaseScopeViewModel : ViewModel() {
    companion object {
        const val PAGE_SIZE = 50 //默认的分页
    }

    /**
     * Callbacks run back in viewModelScope, which uses the main dispatcher, so they may touch UI
     * state; only exc is moved to Dispatchers.IO.
     */
    fun <T : BaseModel> doHttp(
        exc: suspend () -> T?,
        success: suspend (result: T) -> Unit,
        fail: (errCode: String?, errMsg: String?) -> Unit,
        tokenError: (errMsg: String?) -> Unit
    ) {
        viewModelScope.launch {

            try {
                val result = withContext(Dispatchers.IO) {
                    exc()
                }
                if (!isActive) {
                    return@launch
                }
                if (result == null) {
                    fail(null, "result为空")
                    return@launch
                }
                val respCode = result.code
                val errMsg = result.msg
                // The code must equal the string "0"; a code of "200" or a null code goes to fail
                // with that code and the server message.
                if (!TextUtils.isEmpty(respCode) && respCode == "0") {
                    success.invoke(result)
                } else {
                    fail(respCode, errMsg)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (e !is CancellationException) {
                    if (e is HttpException) {
                        // 403 means the token is no longer valid
                        if (e.code() == 403){
                            tokenError(e.message())
                        }else{
                            fail(e.code().toString(), e.message)
                        }

                    } else {
                        fail(null, e.message)
                    }
                }
            }
        }
    }
}
