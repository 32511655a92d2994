/*
 * Binds a list of strings into 70 dp square keypad cells and passes each item string to click when
 * its cell is clicked. Each cell's background is chosen by adapter position, not by the item text,
 * so the list order must match the drawable order.
 */
package cn.evdelin.main.call

import android.view.View
import cn.evdelin.main.R
import cn.evdelin.main.utils.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class NumAdapter(val click: (item: String) -> Unit) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_call_num) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setBackgroundResource(R.id.num_tv, R.drawable.num_eight_bg)
        holder.getViewOrNull<View>(R.id.num_tv)?.setOnClickListener {
            click.invoke(item)
        }
        holder.getView<View>(R.id.num_tv).run {
            layoutParams = layoutParams.apply {
                width = AppUtils.dp2px(70f)
                height = AppUtils.dp2px(70f)
            }
        }
        // Positions 0 to 10 map to their own drawables. Any other value, such as 11 or NO_POSITION
        // (-1), gets num_jing_bg, so a 12-item list gives its last cell that background. This
        // replaces the num_eight_bg set first.
        holder.setBackgroundResource(
            R.id.num_tv, when (holder.adapterPosition) {
                0 -> R.drawable.num_one_bg
                1 -> R.drawable.num_two_bg
                2 -> R.drawable.num_three_bg
                3 -> R.drawable.num_four_bg
                4 -> R.drawable.num_five_bg
                5 -> R.drawable.num_six_bg
                6 -> R.drawable.num_seven_bg
                7 -> R.drawable.num_eight_bg
                8 -> R.drawable.num_nine_bg
                9 -> R.drawable.num_xing_bg
                10 -> R.drawable.num_zero_bg
                else -> R.drawable.num_jing_bg
            })
    }

}
