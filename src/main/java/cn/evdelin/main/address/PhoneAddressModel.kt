/*
 * Pages through address-book records fetched from HomeApi, keeping the next page number and the
 * page count as state shared by refresh and load-more. A refresh starts again at page 1, and
 * load-more continues from the stored page. Each success hands back the records and a flag saying
 * the last page has been reached.
 */
package cn.evdelin.main.address

import cn.evdelin.main.bean.PhoneAddress
import cn.evdelin.main.net.BaseScopeViewModel
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils

/**
 * 通讯录model
 */
class PhoneAddressModel :BaseScopeViewModel(){
    /**
     * Starts at 0, so a load-more before any successful refresh returns at once.
     */
    var maxPages = 0 //记录最大的页数
    var currentPage = 1

    /**
     * Routes to refresh or loadMore. The callbacks are passed through unchanged.
     */
    fun fetchData(keyword: String?, isRefresh: Boolean, success: (Boolean, ArrayList<PhoneAddress>) -> Unit, fail: (code: String?, errorMsg: String?) -> Unit, tokeError: (errMsg: String?) -> Unit){
        if(isRefresh){
            refresh(keyword,success,fail,tokeError)
        }else{
            loadMore(keyword,success,fail,tokeError)
        }
    }

    private fun loadMore(keyword: String?, success: (Boolean, ArrayList<PhoneAddress>) -> Unit, fail: (code: String?, errorMsg: String?) -> Unit, tokeError: (errMsg: String?) -> Unit){
        // 加载更多
        if (currentPage > maxPages) {
            // When there are no pages left, none of the callbacks are invoked.
            return
        }
        doHttp({
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).phoneAddress(keyword,null,null,currentPage, PAGE_SIZE)
        },{
            val data = it.data
            if (data == null) {
                fail.invoke(it.code, "返回data为空")
                return@doHttp
            }

            val total = data.total
            // Rounds up by hand. For example, with 45 records and a page size of 20: 45 / 20 gives
            // 2, the remainder of 5 adds 1, so maxPages is 3.
            maxPages = total / PAGE_SIZE
            if (total % PAGE_SIZE != 0) {
                maxPages++
            }
            val records = (data.records?: ArrayList()) as ArrayList<PhoneAddress>
            // Compares before the increment, so the flag is true when the page just delivered is
            // the last page or beyond it.
            success(currentPage >= maxPages, records)
            currentPage++
        }, { code, errorMsg ->
            fail.invoke(code,errorMsg)
        }, {
            tokeError.invoke(it)
        })
    }

    private fun refresh(keyword: String?, success: (Boolean, ArrayList<PhoneAddress>) -> Unit, fail: (code: String?, errorMsg: String?) -> Unit, tokeError: (errMsg: String?) -> Unit){
        // 刷新
        doHttp({
            // The reset happens inside the request lambda, so the request always asks for page 1.
            currentPage = 1
            RetrofitUtils.getInstance().getApi(HomeApi::class.java).phoneAddress(keyword,null,null,currentPage, PAGE_SIZE)
        },{
            val data = it.data
            if (data == null) {
                fail.invoke(it.code, "返回data为空")
                return@doHttp
            }

            val total = data.total
            maxPages = total / PAGE_SIZE
            if (total % PAGE_SIZE != 0) {
                maxPages++
            }
            val records = (data.records?: ArrayList()) as ArrayList<PhoneAddress>
            success(currentPage >= maxPages, records)
            // The page only advances after a success. A failure or token error leaves the same
            // page number for the next call to retry.
            currentPage++
        }, { code, errorMsg ->
            fail.invoke(code,errorMsg)
        }, {
            tokeError.invoke(it)
        })
    }

}
