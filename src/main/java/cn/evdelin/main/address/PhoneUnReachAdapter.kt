/*
 * Binds each call record to a list row that supports load-more paging, choosing which number and
 * icon to show from outCall and passing the record to click when the row is tapped.
 */
package cn.evdelin.main.address

import android.text.TextUtils
import android.view.View
import cn.evdelin.main.R
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.utils.DateUtils
import cn.evdelin.main.utils.ImageUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.main.utils.SipUtils.setDClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PhoneUnReachAdapter(val click : (PhoneRecord)->Unit) : BaseQuickAdapter<PhoneRecord, BaseViewHolder>(R.layout.item_phone_unreach),LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PhoneRecord) {
        // An outCall of 1 shows the caller's number and the call_in icon below; any other value
        // shows the called number and record_call.
        if(item.outCall == 1){
            holder.setText(R.id.num_tv,item.caller)

        }else{
            holder.setText(R.id.num_tv,item.called)
        }
        // The name view is hidden when nickname is null or empty, so rows without a name show only
        // the number.
        holder.setGone(R.id.name_tv, TextUtils.isEmpty(item.nickname))
        holder.setText(R.id.name_tv,item.nickname)

        //时间
        holder.setText(R.id.time_tv,DateUtils.getDateTime(item.callTime))

        // clicks within 500 ms of the previous one are ignored
        holder.getViewOrNull<View>(R.id.root)?.setDClickListener { click(item) }

        if(item.outCall == 1){
            ImageUtils.loadLocal(holder.getView(R.id.icon_iv),R.mipmap.call_in)
        }else{
            ImageUtils.loadLocal(holder.getView(R.id.icon_iv),R.mipmap.record_call)
        }
    }

}
