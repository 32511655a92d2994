/*
 * TabLayout for the main screen that, after the usual ViewPager binding, replaces each of the
 * first four tabs with a custom view holding an icon and a label. Labels come from a local list
 * rather than the adapter's page titles; the first is taken from SipUtils.fetchHtmlTitle() each
 * time the method runs.
 */
package cn.evdelin.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import cn.evdelin.main.R
import cn.evdelin.main.utils.SipUtils
import com.google.android.material.tabs.TabLayout

class MainTabLayout(context: Context, attributeSet: AttributeSet?) :
    TabLayout(context, attributeSet) {
    /**
     * The pager should already have its adapter, because setupWithViewPager creates the tabs;
     * getTabAt returns null past the last tab, and the custom view built for that index is then
     * dropped.
     */
    fun setupWithViewPagers(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)
        val titles = arrayListOf<String>(
            SipUtils.fetchHtmlTitle(),
            "通话记录",
            "拨号",
            "我的"
        )
        for ((index, title) in titles.withIndex()) {
            val tab = getTabAt(index)
            val customView =
                LayoutInflater.from(context).inflate(R.layout.main_tab, null, false)
            tab?.customView = customView
            val imageView = customView.findViewById<View>(R.id.image_view)
            val nameTv = customView.findViewById<TextView>(R.id.name_tv)
            when (index) {
                0 -> {
                    imageView.background = context.resources.getDrawable(R.drawable.selector_tab_task)
                }
                1 -> {
                    imageView.background = context.resources.getDrawable(R.drawable.selector_tab_record)
                }
                2 -> {
                    imageView.background = context.resources.getDrawable(R.drawable.selector_tab_dialog)
                }
                3 -> {
                    imageView.background = context.resources.getDrawable(R.drawable.selector_tab_me)
                }
            }
            nameTv.text = title
        }
    }
}
