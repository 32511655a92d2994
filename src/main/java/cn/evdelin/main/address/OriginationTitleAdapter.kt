/*
 * Binds a list of title strings, drawing the last one in main_start_color and the others in black,
 * and hides the arrow on the first.
 */
package cn.evdelin.main.address

import cn.evdelin.main.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evdelin.common.utils.getAppColor

class OriginationTitleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_origination_title) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.name_tv, item)
        // The position is read at bind time; for example, with three titles, only position 2 gets
        // main_start_color.
        if (holder.adapterPosition == itemCount - 1) {
            holder.setTextColor(R.id.name_tv, getAppColor(R.color.main_start_color))
        } else {
            holder.setTextColor(R.id.name_tv, getAppColor(R.color.black))
        }
        holder.setGone(R.id.arrow_view, holder.adapterPosition == 0)
    }
}
