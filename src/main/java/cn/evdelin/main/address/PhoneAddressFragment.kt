/*
 * Shows a searchable, paged list of phone addresses and starts a call when a row is tapped.
 * initViews sets up the pull-to-refresh container and the search key, then starts the first fetch.
 * fetchData reads the search box into mKeyword, asks PhoneAddressModel for a page and passes the
 * result to initUI. initUI installs the adapter on the first response, replaces or diffs the list
 * on a refresh, and appends on load-more. The load-more state that fetchData leaves on the adapter
 * decides which refresh path initUI takes next time.
 */
package cn.evdelin.main.address

import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.listeners.TextViewUtils

import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.base.BaseFragment
import cn.evdelin.main.bean.PhoneAddress
import cn.evdelin.main.call.CallOutActivity
import cn.evdelin.main.databinding.FragmentPhoneAddressBinding
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.evdelin.common.utils.getStrings

import java.util.ArrayList

/**
 * 手机号列表界面
 */
class PhoneAddressFragment : BaseFragment() {

    companion object {
        fun instance(): PhoneAddressFragment {
            return PhoneAddressFragment()
        }
    }

    private var _binding: FragmentPhoneAddressBinding? = null

    /**
     * Throws if read before layoutView has set _binding.
     */
    private val binding get() = _binding!!

    override fun layoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = FragmentPhoneAddressBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    /**
     * ViewModel
     */
    private val model: PhoneAddressModel by lazy { getViewModel(PhoneAddressModel::class.java) }

    /**
     * Created on first use with clickNum as the row tap callback, and kept as one instance for the
     * fragment's lifetime.
     */
    private val mAdapter: PhoneAddressAdapter by lazy { PhoneAddressAdapter(this::clickNum) }

    /**
     * Re-read from the search box on every fetch, load-more pages included, so edited but
     * unsubmitted text also applies to the next page.
     */
    private var mKeyword: String? = null

    /**
     * 拨打电话
     *
     * @param addr address
     */
    fun clickNum(addr: PhoneAddress) {
        val number = addr.phone
        // A null or empty phone stops here with a prompt, before any login or network check.
        if (number.isNullOrEmpty()) {
            AlertTools.alert("手机号不能为空")
            return
        }

        // Login is checked first, so a logged-out user goes to login even when offline. When
        // logged in, network and then permission must pass, and the call screen opens only inside
        // the permission callback.
        if (SipUtils.loginStateOk()) {
            if (!AppUtils.isConnected()) {
                AlertTools.alert(getStrings(R.string.no_net_tips))
                return
            }

            (this.requireActivity() as BaseActivity).checkPermission {
                CallOutActivity.start(
                    javaClass.simpleName,
                    this.requireActivity() as BaseActivity,
                    number
                )
            }
        } else {
            // 如果没有登录则跳转登录界面
            LoginActivity.toLogin(this.requireActivity())
        }
    }

    /**
     * 触发搜索
     */
    private fun executeSearch() {
        if (!AppUtils.isConnected()) {
            AlertTools.alert(getStrings(R.string.no_net_tips))
            return
        }

        // A search is a first-page refresh with the loading indicator shown.
        fetchData(true, false)
        AppUtils.hideKeyBoard(binding.searchEt)
    }

    /**
     * 获取数据
     *
     * @param isRefresh isRefresh
     */
    private fun fetchData(isRefresh: Boolean, fast: Boolean = false) {
        // fast skips the loading indicator; pull-to-refresh passes true because its header already
        // shows progress.
        if (!fast) binding.progress.showLoading()
        initNameOrPhone()
        model.fetchData(
            keyword = mKeyword,
            isRefresh = isRefresh,
            success = { isListEnd, list ->
                binding.progress.hideLoading()
                if (isRefresh) {
                    binding.srl.finishRefresh()
                    initUI(true, list)
                    // An empty first page shows the empty state instead of the list.
                    if (list.isEmpty()) binding.progress.showEmpty() else binding.progress.hideAll()
                    if (isListEnd) mAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    initUI(false, list)
                    // 到底了
                    if (isListEnd) mAdapter.loadMoreModule.loadMoreEnd() else mAdapter.loadMoreModule.loadMoreComplete()
                }
            },
            fail = { code, _ ->
                binding.progress.hideLoading()
                if (isRefresh) {
                    binding.srl.finishRefresh()
                    // If a refresh fails with no rows listed, the error view appears and its retry
                    // runs a full refresh again. If rows exist, they stay and only the error
                    // message is shown.
                    if (mAdapter.data.isEmpty()) binding.progress.showError {
                        fetchData(
                            true,
                            false
                        )
                    } else showLoadError(code)
                } else {
                    // Puts load-more into its failed state so the same page can be requested
                    // again.
                    mAdapter.loadMoreModule.loadMoreFail()
                    showLoadError(code)
                }
            },
            tokeError = {
                logout()
            })
    }

    /**
     * 初始化适配器
     *
     * @param list 更新到列表上的数据
     */
    @Suppress("INVISIBLE_SETTER")
    private fun initAdapter(list: ArrayList<PhoneAddress>) {
        binding.rv.layoutManager =
            LinearLayoutManager(requireContext())
        binding.rv.adapter = mAdapter
        // The first page is assigned directly, without diffing.
        mAdapter.data = list

        // Default item animations are off; only the adapter's alpha-in animation set below
        // applies.
        binding.rv.itemAnimator = null
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<PhoneAddress>() {
            override fun areItemsTheSame(oldItem: PhoneAddress, newItem: PhoneAddress): Boolean {
                // Rows with an empty id never match, so a diff treats them as removed and
                // re-added.
                return !TextUtils.isEmpty(oldItem.id) && TextUtils.equals(oldItem.id, newItem.id)
            }

            override fun areContentsTheSame(
                oldItem: PhoneAddress,
                newItem: PhoneAddress,
            ): Boolean {
                // Contents count as equal exactly when the two rows' toString text matches.
                return TextUtils.equals(oldItem.toString(), newItem.toString())
            }
        })
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)

        // 加载更多
        mAdapter.loadMoreModule.setOnLoadMoreListener { fetchData(false, false) }
    }

    /**
     * 初始化昵称和账号
     */
    private fun initNameOrPhone() {
        mKeyword = TextViewUtils.getTrimmedText(binding.searchEt)
    }

    /**
     * 渐进式更新
     *
     * @param isRefresh isRefresh
     * @param list      list
     */
    private fun initUI(isRefresh: Boolean, list: ArrayList<PhoneAddress>) {
        // The adapter is absent until the first successful response, so a failed first load leaves
        // the list without one.
        if (binding.rv.adapter == null) {
            // 第一次设置适配器
            initAdapter(list)
        } else {
            // After a refresh, if load-more had reached End, the list is replaced with
            // setNewInstance. Otherwise the new page is diffed against the current rows.
            if (isRefresh) {
                // 下拉刷新
                if (mAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                    Log.w("BaseFragment", "initUI() called with: 加载更多不可用,setNewInstance")
                    // 本次刷新后，还需要加载更多，就用setNewInstance
                    mAdapter.setNewInstance(list)
                } else {
                    Log.w(
                        "BaseFragment",
                        "initUI() called with: 加载更多可用,setDiffNewData"
                    )
                    mAdapter.setDiffNewData(list)
                }
            } else {
                // 加载更多
                mAdapter.addData(list)
            }
        }
    }

    override fun initViews(contentView: View) {
        // Paging is handled by the adapter's load-more module, not by this container.
        binding.srl.setEnableLoadMore(false)//关闭内置的加载
        binding.srl.setEnableOverScrollBounce(false)//关闭越界回弹功能
        binding.srl.setEnableLoadMoreWhenContentNotFull(false)//设置 是否在列表不满一页时候开启上拉加载功能
        binding.srl.setEnableOverScrollDrag(false)//设置是否启用越界拖动（仿苹果效果）
        // At 0.5, a 100px finger drag moves the header 50px.
        binding.srl.setDragRate(.5f)//显示下拉高度/手指真实下拉高度=阻尼效果
        binding.srl.setReboundDuration(300)//回弹动画时长（毫秒）

        // 下拉刷新
        binding.srl.setOnRefreshListener { fetchData(true, true) }
        // 键盘回车
        binding.searchEt.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode) {
                // Runs on the IME search action or on any Enter key event; returning true consumes
                // it.
                executeSearch()
                true
            } else {
                false
            }
        }

        // The initial load shows the loading indicator.
        fetchData(true, false)
    }

}
