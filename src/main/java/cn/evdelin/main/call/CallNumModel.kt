/*
 * Asks the server, through doHttp from BaseScopeViewModel, for the call count of a called number,
 * using HomeApi at the base URL from HttpConstant, and reports the outcome only through the three
 * callbacks the caller supplies.
 */
package cn.evdelin.main.call

import cn.evdelin.main.bean.CallCountData
import cn.evdelin.main.net.BaseScopeViewModel
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import cn.evdelin.main.net.c.HttpConstant

open class CallNumModel : BaseScopeViewModel() {

    fun requestNum(
        called: String,
        success: (CallCountData) -> Unit,
        fail: (String?, String?) -> Unit,
        tokeError: (String?) -> Unit
    ) {
        doHttp(
            exc = {
                RetrofitUtils.getInstance()
                    .getApi(HomeApi::class.java)
                    .callNumberCount(
                        url = HttpConstant.fetchCallNumBaseUrl(),
                        called = called
                    )
            },
            success = { result ->
                val data = result.data
                if (data != null) {
                    success.invoke(data)
                } else {
                    // Even when doHttp reports success, null data is routed to fail with the
                    // response code, so success only ever receives non-null data.
                    fail.invoke(result.code, "返回data为空")
                }
            },
            fail = { code, msg -> fail.invoke(code, msg) },
            tokenError = { tokeError.invoke(it) }
        )
    }

}
