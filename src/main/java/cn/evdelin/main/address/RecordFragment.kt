/*
 * Shows two record lists as pages in a pager linked to a tab layout. layoutView inflates the
 * binding and initViews then wires the adapter and tabs to it, so initViews needs layoutView to
 * have run first. onDestroy clears the binding.
 */
package cn.evdelin.main.address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.evdelin.main.base.BaseFragment
import cn.evdelin.main.databinding.FragmentRecordBinding
import cn.evdelin.main.main.MainFragmentAdapter

class RecordFragment : BaseFragment() {
    private var _binding: FragmentRecordBinding? = null
    /**
     * Throws if read before layoutView or after onDestroy.
     */
    private val binding get() = _binding!!

    override fun layoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = FragmentRecordBinding.inflate(inflater, container,false)
        return binding.root
    }

    override fun initViews(rootView: View) {
        // Pages belong to this fragment's child manager, and this first access builds the lazy
        // list.
        binding.viewPager.adapter = MainFragmentAdapter(childFragmentManager, fragments)
        // The list holds only two pages, so this limit reaches past the last one.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.setupWithViewPagers(binding.viewPager)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    // Tabs: all records, then unrecorded ones
    private val fragments: ArrayList<BaseFragment> by lazy {
        // The order of the adds sets the page order.
        val list = ArrayList<BaseFragment>()
        list.add(AllRecordFragmentNew.instance())
        list.add(UnRecordFragmentNew.instance())
        return@lazy list
    }

    companion object{
        fun instance() = RecordFragment()
    }
}
