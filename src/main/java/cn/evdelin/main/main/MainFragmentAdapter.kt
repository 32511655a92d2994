/*
 * Supplies a fixed list of BaseFragment pages to a ViewPager, with only the visible page resumed;
 * page count, lookup and id all come straight from the list index.
 */
package cn.evdelin.main.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import cn.evdelin.main.base.BaseFragment

class MainFragmentAdapter(fm: FragmentManager, private var fragmentList: List<BaseFragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * Ids equal positions, so the pager finds an existing fragment for a page by its index.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
