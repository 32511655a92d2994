/*
 * Shows a list that mixes two row kinds built from OriginationCommonBean items, choosing the
 * layout for each item from its type. Bean types 1 and 2 become view type 1 (item_origination),
 * which shows a name and an agent number and reports taps through onClick. Every other type
 * becomes view type 2 (item_phone_address), which shows a contact from addressBean and reports
 * taps through clickPhone with its phone.
 */
package cn.evdelin.main.address

import android.text.TextUtils
import android.view.View
import cn.evdelin.main.R
import cn.evdelin.main.bean.OriginationCommonBean
import cn.evdelin.main.utils.SipUtils.setDClickListener
import com.chad.library.adapter.base.BaseDelegateMultiAdapter
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class OriginationAdapter(val onClick: (OriginationCommonBean) -> Unit, val clickPhone: (String?) -> Unit) :
    BaseDelegateMultiAdapter<OriginationCommonBean, BaseViewHolder>(null) {

    /**
     * When true, the agent number's string form is shown without any check; when false, it is
     * hidden if it is null or renders as "0".
     */
    var mCurrentTech = false

    init {
        setMultiTypeDelegate(object : BaseMultiTypeDelegate<OriginationCommonBean>() {
            override fun getItemType(data: List<OriginationCommonBean>, position: Int): Int {
                val type = data[position].type
                // For example, type 2 gives view type 1, and type 0 or 3 gives view type 2.
                return if (type == 1 || type == 2) {
                    1
                } else {
                    2
                }
            }
        })


        getMultiTypeDelegate()?.let {
            it.addItemType(1, R.layout.item_origination)
            it.addItemType(2, R.layout.item_phone_address)
        }
    }

    override fun convert(holder: BaseViewHolder, item: OriginationCommonBean) {
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.name_tv, item.name)
                if (mCurrentTech) {
                    holder.setGone(R.id.num_tv, false)
                    holder.setText(R.id.num_tv,"${item.agentNum}")
                } else {
                    if (item.agentNum == null || "${item.agentNum}" == "0") {
                        holder.setGone(R.id.num_tv, true)
                    } else {
                        holder.setGone(R.id.num_tv, false)
                        holder.setText(R.id.num_tv,"${item.agentNum}")
                    }
                }
                holder.getView<View>(R.id.ori_ll).setDClickListener {
                    onClick(item)
                }
            }

            2 -> {
                // A contact without an agent name shows only its phone, in num_tv2; a contact with
                // a name shows the name and phone in name_tv and num_tv and hides num_tv2.
                if (TextUtils.isEmpty(item.addressBean?.agentName)) {
                    holder.setGone(R.id.name_tv, true)
                    holder.setGone(R.id.num_tv, true)
                    holder.setGone(R.id.num_tv2, false)
                    holder.setText(R.id.num_tv2, item.addressBean?.phone)
                } else {
                    holder.setGone(R.id.num_tv2, true)
                    holder.setGone(R.id.name_tv, false)
                    holder.setGone(R.id.num_tv, false)
                    holder.setText(R.id.name_tv, item.addressBean?.agentName)
                    holder.setText(R.id.num_tv, item.addressBean?.phone)
                }
                holder.getViewOrNull<View>(R.id.root)?.setDClickListener {
                    // The phone is null when addressBean is missing, and it is passed on
                    // unchanged.
                    clickPhone(item.addressBean?.phone)
                }
            }


        }
    }
}
