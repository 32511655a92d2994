/*
 * Binds each PhoneAddress to a list row and passes the item to the click callback when the row's
 * root view is clicked. With no agentName, only the phone shows, in num_tv2. Otherwise the name
 * and phone show in name_tv and num_tv.
 */
package cn.evdelin.main.address

import android.text.TextUtils
import android.view.View
import cn.evdelin.main.R
import cn.evdelin.main.bean.PhoneAddress
import cn.evdelin.main.utils.SipUtils.setDClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PhoneAddressAdapter(val click: (PhoneAddress) -> Unit) :
    BaseQuickAdapter<PhoneAddress, BaseViewHolder>(R.layout.item_phone_address),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PhoneAddress) {

        // Each branch sets the visibility of all three views. Rows are reused, so a view left
        // visible by an earlier item would otherwise stay shown.
        if (TextUtils.isEmpty(item.agentName)) {
            holder.setGone(R.id.name_tv, true)
            holder.setGone(R.id.num_tv, true)
            holder.setGone(R.id.num_tv2, false).setText(R.id.num_tv2, item.phone)
        } else {
            holder.setGone(R.id.num_tv2, true)
            holder.setGone(R.id.name_tv, false).setText(R.id.name_tv, item.agentName)
            holder.setGone(R.id.num_tv, false).setText(R.id.num_tv, item.phone)
        }

        // 防重复点击
        holder.getViewOrNull<View>(R.id.root)?.setDClickListener {
            click(item)
        }
    }

}
