/*
 * Two-tab version of the same pattern: after binding to a ViewPager, each tab gets a record_tab
 * custom view with a fixed label and an icon, ignoring the adapter's page titles.
 */
package cn.evdelin.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.evdelin.main.R
import com.google.android.material.tabs.TabLayout

class RecordTabLayout(context: Context, attributeSet: AttributeSet?) :
    TabLayout(context, attributeSet) {
    fun setupWithViewPagers(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)
        val titles = arrayListOf<String>(
            "全部通话",
            "未接通"
        )
        for ((index, title) in titles.withIndex()) {
            // getTabAt returns null if the pager has fewer than two pages, and the view built for
            // that index is then never attached.
            val tab = getTabAt(index)
            val customView =
                LayoutInflater.from(context).inflate(R.layout.record_tab, null, false)
            tab?.customView = customView
            val imageView = customView.findViewById<View>(R.id.image_view)
            val nameTv = customView.findViewById<TextView>(R.id.title_tv)
            // Both branches set selector_address_little, so the two tabs differ only in their
            // label text.
            when (index) {
                0 -> {
                    imageView.background = context.resources.getDrawable(R.drawable.selector_address_little)
                }
                1 -> {
                    imageView.background = context.resources.getDrawable(R.drawable.selector_address_little)
                }
            }
            nameTv.text = title
        }
    }
}
