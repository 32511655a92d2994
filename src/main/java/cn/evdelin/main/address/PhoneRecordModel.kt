/*
 * Loads call records page by page. fetchData either refreshes, restarting at page 1 with a new end
 * time, or loads more by asking for currentPage. Both paths read the response's total to recompute
 * maxPages, hand the records and a last-page flag to success, and then advance currentPage. The
 * page counter and the end time are therefore state shared between calls.
 */
package cn.evdelin.main.address

import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.net.BaseScopeViewModel
import cn.evdelin.main.net.HomeApi
import cn.evdelin.main.net.RetrofitUtils
import java.util.Calendar

class PhoneRecordModel : BaseScopeViewModel() {

    //当前页码
    var currentPage = 1

    //本页码的最大值
    var maxPages = 0

    /**
     * Taken anew at each refresh and reused, so the refresh and every later page query the same
     * end time.
     */
    private var timeEnd : Long = Calendar.getInstance().timeInMillis

     private fun loadMore(type : Int?, keyWord : String?, success : (Boolean ,ArrayList<PhoneRecord>)-> Unit,
                  fail : (code : String?,msg : String?) -> Unit,
                  tokeError : ((msg : String?)-> Unit))
     {
         // maxPages stays 0 until a reply arrives, so a load-more before any refresh, or after the
         // last page, returns here without calling success, fail or tokeError.
         if(currentPage >maxPages)return
         doHttp({
             RetrofitUtils.getInstance().getApi(HomeApi::class.java)
                 .phoneRecord(timeEnd,keyWord,type,currentPage,PAGE_SIZE)

         },{

             val data = it.data ?: return@doHttp fail(it.code,"返回data为空")
             // Pages are total divided by PAGE_SIZE, rounded up: with a page size of 10, a total
             // of 25 gives 2 and the remainder adds a third, while a total of 0 gives 0.
             maxPages = data.total / PAGE_SIZE
             if(data.total %PAGE_SIZE !=0 ){
                 maxPages+=1
             }
             val array = data.records ?: ArrayList()
             // The flag is true when the page just delivered is the last; with a total of 0 it is
             // true, since currentPage 1 is above maxPages 0.
             success(currentPage >= maxPages,array)
             currentPage+=1
         },{
            a,b -> fail(a,b)
         },tokeError)
     }

    private fun refresh(type : Int?, keyWord : String?, success : (Boolean ,ArrayList<PhoneRecord>)-> Unit,
                        fail : (code : String?,msg : String?) -> Unit,
                        tokeError : ((msg : String?)-> Unit))
    {
        doHttp({
            // The page and end time are reset before the request is made, so the reply of a
            // refresh is read as page 1.
            currentPage = 1
            timeEnd = Calendar.getInstance().timeInMillis
            RetrofitUtils.getInstance().getApi(HomeApi::class.java)
                .phoneRecord(timeEnd,keyWord,type,currentPage,PAGE_SIZE)

        },{ it ->

            val data = it.data ?: return@doHttp fail(it.code,"返回data为空")
            maxPages = data.total / PAGE_SIZE
            if(data.total %PAGE_SIZE !=0 ){
                maxPages+=1
            }
            val array = data.records ?: ArrayList()
            success(currentPage >= maxPages,array)
            currentPage+=1
        },{
            a,b -> fail(a,b)
        },tokeError)

    }

    fun fetchData(type : Int?,keyWord : String?,isRefresh : Boolean,success : (Boolean ,ArrayList<PhoneRecord>)-> Unit,
                  fail : (code : String?,msg : String?) -> Unit,
                  tokeError : ((msg : String?)-> Unit)){
        if(isRefresh) {
            refresh(type, keyWord, success, fail,tokeError)
        } else{
            loadMore(type,keyWord,success,fail,tokeError)
        }
    }

}
