/*
 * Runs the dial pad: each key tap appends its label to inputTv, and the delete key trims the last
 * character. A long press shows CopyFragment just below the field, and its onCopy callback pastes
 * the clipboard's pad characters. The call button runs callNum's checks in a fixed order (number,
 * login, network, permission) before requestCallNum. requestCallNum may first ask CallNumModel
 * whether to warn, then onConfirm opens CallOutActivity. The asynchronous callbacks test _binding,
 * because the fragment can be destroyed while a request is in flight.
 */
package cn.evdelin.main.call

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.base.BaseFragment
import cn.evdelin.main.c.Constants
import cn.evdelin.main.databinding.FragmentCallBinding
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.main.ICallNumListener
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.main.utils.SipUtils.setDClickListener
import cn.evdelin.service.manager.VCallManager
import com.evdelin.common.utils.dp2px
import com.evdelin.common.utils.fetchCopy
import com.evdelin.common.utils.getStrings

/**
 * The dial pad (main screen tab 2): keys type the number, delete takes the last digit back, a long
 * press on the number offers the copied number (CopyFragment), and call dials through the
 * call-frequency gate.
 */
class CallFragment : BaseFragment(), ICallNumListener, ICopyListener {

    companion object {
        const val TAG = "CallFragment"
        fun instance() = CallFragment()
    }

    private var _binding: FragmentCallBinding? = null
    /**
     * Throws when read before layoutView or after onDestroy; code that can run late checks
     * _binding instead.
     */
    private val binding get() = _binding!!

    private val model by lazy { getViewModel(CallNumModel::class.java) }

    /**
     * clickNum becomes each key's tap callback and receives that key's label string.
     */
    private val mNumAdapter by lazy { NumAdapter(::clickNum) }

    override fun layoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = FragmentCallBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun initViews(rootView: View) {
        binding.rv.layoutManager = GridLayoutManager(requireContext(), 3)
        // The 3 x 70 dp keys sit centred, 18 dp apart.
        val margin = (AppUtils.deviceWidth() - AppUtils.dp2px(246f)) / 2
        // For example, a 1080 px wide screen at 3 px per dp: 246 dp (3 × 70 + 2 × 18) is 738 px,
        // so margin is (1080 − 738) / 2 = 171 px.
        binding.rv.addItemDecoration(GridSpaceItemDecoration(3, dp2px(18f), margin))
        binding.rv.adapter = mNumAdapter
        // Filled row by row in three columns: 1 2 3, 4 5 6, 7 8 9, * 0 #.
        mNumAdapter.setList(arrayListOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"))
        binding.deleteView.setOnClickListener {
            val text = binding.inputTv.text.toString()
            // Without this check, substring(0, -1) would throw on an empty field.
            if (text.isNotEmpty()) {
                binding.inputTv.text = text.substring(0, text.length - 1)
            }
        }
        binding.inputTv.setOnLongClickListener {
            showCopy()
            // Returning true marks the long press as handled.
            true
        }
        binding.callView.setDClickListener { callNum(binding.inputTv.text.toString().trim()) }
    }

    private fun clickNum(num: String) {
        binding.inputTv.append(num)
    }

    private fun showCopy() {
        val fm = childFragmentManager
        // Any popup still attached under the tag is removed first, so two never stack;
        // commitAllowingStateLoss lets this run after state is saved.
        fm.findFragmentByTag(Constants.TAG_FRAGMENT_COPY)?.let { fm.beginTransaction().remove(it).commitAllowingStateLoss() }
        val location = IntArray(2)
        binding.inputTv.getLocationOnScreen(location)
        // location[1] is the field's top on screen, and adding its height gives the y just below
        // it.
        CopyFragment.newInstance(location[1] + binding.inputTv.height).show(fm, Constants.TAG_FRAGMENT_COPY)
    }

    /** The copied text, less anything that is not a key of the pad, becomes the number. */
    override fun onCopy() {
        // Keeps only pad characters; for example, "Tel: 138-0000 #1" becomes "1380000#1". A null
        // clipboard stays null.
        val copy = fetchCopy()?.filter { it.isDigit() || it == '*' || it == '#' }
        // Covers both an empty clipboard and one in which no pad character survived the filter.
        if (copy.isNullOrEmpty()) {
            AlertTools.alert("剪贴板中没有号码")
            return
        }
        binding.inputTv.text = copy
    }

    private fun callNum(numStr: String) {
        // The caller trims the number, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(numStr)) {
            AlertTools.alert("手机号不能为空")
            return
        }
        // Login is checked before the network, so a logged-out user goes to LoginActivity even
        // when offline.
        if (!SipUtils.loginStateOk()) {
            LoginActivity.toLogin(requireActivity())
            return
        }
        if (!AppUtils.isConnected()) {
            AlertTools.alert(getStrings(R.string.no_net_tips))
            return
        }
        (requireActivity() as BaseActivity).checkPermission {
            requestCallNum(numStr) { onConfirm(numStr) }
        }
    }

    override fun onConfirm(num: String) {
        CallOutActivity.start(TAG, requireActivity() as BaseActivity, num)
    }

    /**
     * With callFrequencyHint 1 the server is asked first; when it gives a tip with content, the
     * tip decides (CallTimesTipsFragment); otherwise, and on any failure, the call goes ahead.
     */
    private fun requestCallNum(numStr: String, next: () -> Unit) {
        // Any value other than 1 dials at once without asking the server.
        if (SipUtils.fetchCallFrequencyHint() != 1) {
            next()
            return
        }
        binding.progress.showLoading()
        model.requestNum(numStr, {
            // The fragment may have been destroyed while the request ran; binding would then
            // throw.
            _binding ?: return@requestNum
            binding.progress.hideLoading()
            // Hint 0, or hint 1 with empty content, dials; only hint 1 with content shows the tip.
            if (it.hint != 1 || TextUtils.isEmpty(it.content)) {
                next()
            } else {
                VCallManager.INSTANCE.writeLog(TAG, "requestCallNum: 显示内容为=${it.content}")
                // Content is non-empty here, because the check above ruled out null and empty.
                showCallTimesTips(it.content!!, numStr, it.showButton)
            }
        }, { _, _ ->
            _binding ?: return@requestNum
            binding.progress.hideLoading()
            next()
        }) {
            // The third callback, for a token error, logs out instead of dialing.
            _binding ?: return@requestNum
            binding.progress.hideLoading()
            logout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Later request callbacks see null here and return early.
        _binding = null
    }
}
