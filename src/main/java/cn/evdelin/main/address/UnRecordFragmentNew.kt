/*
 * Shows a searchable, paged list of unanswered call records (status 0) from PhoneUnRecordModel,
 * with pull-to-refresh, load-more and tap-to-call-back. initViews starts the first load; fetchData
 * and fetchFirstPageForce ask the model for data and pass each page to initUI, which creates the
 * adapter on first use and then replaces or appends rows. The search field is read into mKeyword
 * before every request. _binding is set in layoutView and cleared in onDestroy, and every
 * asynchronous callback checks it first. A RefreshRecordEvent from EventBus triggers a silent
 * forced reload.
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
import cn.evdelin.main.call.CallOutActivity
import cn.evdelin.main.databinding.FragmentAllRecordBinding
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.main.ICallNumListener
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.manager.VCallManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.evdelin.common.bean.RefreshRecordEvent
import com.evdelin.common.utils.getStrings
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 通话记录
 */
class UnRecordFragmentNew : BaseFragment(), ICallNumListener {

    /**
     * 未接来电
     */
    private val model: PhoneUnRecordModel by lazy { getViewModel(PhoneUnRecordModel::class.java) }
    /**
     * Trimmed text of the search field, copied by initNameOrPhone just before each request, so a
     * search only applies on the next fetch.
     */
    private var mKeyword: String? = null
    private val mAdapter: PhoneUnReachAdapter by lazy {
        PhoneUnReachAdapter {item ->
            val number = if (item.outCall == 1) {
                item.caller
            } else {
                item.called
            }
            if (number.isNullOrEmpty()) {
                AlertTools.alert("手机号不能为空")
            } else {
                // Checks run in a fixed order: not logged in opens the login screen, then no
                // network shows an alert, then permission is checked, then requestCallNum may show
                // a frequency tip before CallOutActivity starts.
                if (SipUtils.loginStateOk()) {
                    if (AppUtils.isConnected()) {
                        (requireActivity() as BaseActivity).checkPermission {
                            requestCallNum(number) {
                                CallOutActivity.start(this.javaClass.simpleName, requireActivity() as BaseActivity, number)
                            }
                        }
                    } else {
                        AlertTools.alert(getStrings(R.string.no_net_tips))
                    }
                } else {
                    LoginActivity.toLogin(requireActivity())
                }
            }
        }
    }
    internal var _binding: FragmentAllRecordBinding? = null
    /**
     * Throws once onDestroy has cleared _binding, so asynchronous callbacks test _binding before
     * using this.
     */
    private val binding get() = _binding!!
    companion object {
        const val TAG = "UnRecordFragmentNew"
        fun instance(): UnRecordFragmentNew {
            return UnRecordFragmentNew()
        }
    }

    private fun executeSearch() {
        if (AppUtils.isConnected()) {
            fetchData(true)
            AppUtils.hideKeyBoard(binding.searchEt)
        } else {
            AlertTools.alert(getStrings(R.string.no_net_tips))
        }
    }

    /**
     * fetchFirstPage true reloads from the first page and replaces the list, while false appends
     * the next page. fetchFirstPageForce here only stops the loading overlay from showing and is
     * not passed to the model.
     */
    private fun fetchData(
            fetchFirstPage: Boolean,
            fetchFirstPageForce: Boolean = false,
    ){
        if (_binding == null) {
            return
        }
        if (!fetchFirstPageForce) {
            binding.progress.showLoading()
        }
        initNameOrPhone()
        // Every request asks for status 0, the unanswered calls; which page comes back is left to
        // the model, going by fetchFirstPage.
        val status = 0
        model.fetchDataM(
                status, mKeyword, fetchFirstPage, {isEnd, uiData ->
             if (_binding == null) {
                 return@fetchDataM
             }
            binding.progress.hideAll()
            if (fetchFirstPage) {
                binding.srl.finishRefresh()
                // 刷新完成后滚动到顶部
                initUI(true, uiData)
                if (uiData.isEmpty()) {
                    binding.progress.showEmpty()
                } else {
                    binding.progress.hideAll()
                }
                // When the first page is also the last, load-more is closed at once so scrolling
                // to the bottom asks for nothing more.
                if (isEnd) {
                    mAdapter.loadMoreModule.loadMoreEnd(false)
                }
                // The scroll to the top is posted 100 ms later, so it runs after the new list has
                // been handed to the adapter rather than before.
                binding.rv.postDelayed(
                    {
                        binding.rv.scrollToPosition(0)
                    }, 100L
                )
            } else {
                initUI(false, uiData)
                if (isEnd) {
                    mAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    mAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        }, {message, code ->
                if (_binding == null) {
                    return@fetchDataM
                }
            binding.progress.hideLoading()
            if (fetchFirstPage) {
                binding.srl.finishRefresh()
                // With nothing on screen, a full-page error with a retry action is shown; if rows
                // are already listed they stay and only the message is shown.
                if (mAdapter.data.isNullOrEmpty()) {
                    binding.progress.showError{
                        fetchData(true, false)
                    }
                } else {
                    showLoadError(message)
                }
            } else {
                // Marks load-more as failed so the footer lets the user try the same page again.
                mAdapter.loadMoreModule.loadMoreFail()
                showLoadError(message)
            }
        }, {
            // Third model callback: the model asks for the session to end, and the fragment logs
            // out.
            logout()
        })
    }

    /**
     * A first-page reload through fetchFirstPageForceModel that never shows the loading overlay.
     * With needProgress false, as for EventBus refreshes, failures leave the screen unchanged and
     * show no error.
     */
    private fun fetchFirstPageForce(needProgress: Boolean) {
        if (_binding == null) {
            return
        }
        initNameOrPhone()
        val status = 0
        model.fetchFirstPageForceModel(
            status,
            mKeyword,
            true,
            { isEnd, uiData ->
                if (_binding == null) {
                    return@fetchFirstPageForceModel
                }
                binding.progress.hideAll()
                binding.srl.finishRefresh()
                initUI(true, uiData)
                if (uiData.isEmpty()) {
                    binding.progress.showEmpty()
                } else {
                    binding.progress.hideAll()
                }
                if (isEnd) {
                    mAdapter.loadMoreModule.loadMoreEnd(false)
                }
                binding.rv.postDelayed(
                    {
                        binding.rv.scrollToPosition(0)
                    }, 100L
                )
            },
            { message, code ->
                if (_binding == null) {
                    return@fetchFirstPageForceModel
                }
                binding.progress.hideLoading()
                binding.srl.finishRefresh()
                if (mAdapter.data.isNullOrEmpty()) {
                    if (needProgress) {
                        binding.progress.showError {
                            fetchData(true)
                        }
                    }
                } else {
                    if (needProgress) {
                        showLoadError(message)
                    }
                }
            },
            {
                logout()
            })
    }

    /**
     * Runs once, from the first initUI call, with the first page as the initial data.
     */
    private fun initAdapter(dataList: ArrayList<PhoneRecord>) {
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = mAdapter
        mAdapter.setNewInstance(dataList)
        // Item animations are turned off, so diff updates on refresh do not make rows flicker.
        binding.rv.itemAnimator = null
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<PhoneRecord>() {
            override fun areItemsTheSame(oldItem: PhoneRecord, newItem: PhoneRecord): Boolean {
                // Rows match only when both ids are equal and not empty. Two records with empty
                // ids never match, so the diff treats them as a removal plus an insertion.
                return !TextUtils.isEmpty(oldItem.id) && TextUtils.equals(oldItem.id, newItem.id)
            }

            override fun areContentsTheSame(oldItem: PhoneRecord, newItem: PhoneRecord): Boolean {
                // Contents are compared by toString, so any field that shows up in toString
                // triggers a rebind when it changes.
                return TextUtils.equals(oldItem.toString(), newItem.toString())
            }
        })
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        // Reaching the list end loads and appends the next page.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            fetchData(false, false)
        }
    }

    private fun initNameOrPhone() {
        mKeyword = TextViewUtils.getTrimmedText(binding.searchEt)
    }

    /**
     * Chooses how a page reaches the adapter. Before the adapter exists, it is built with this
     * page. After that, a first page replaces the list and a later page is appended.
     */
    internal fun initUI(
        isFirstPage: Boolean,
        receiveList: ArrayList<PhoneRecord>
    ) {
        val isAdapterInited = binding.rv.adapter != null
        if (!isAdapterInited) {
            initAdapter(receiveList)
        } else {
            // 第一页时重置列表，否则追加到列表末尾
            if (isFirstPage) {
                // When load-more has ended, the list is replaced with setNewInstance. Otherwise
                // setDiffNewData updates only the rows that changed.
                if (mAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                    Log.w(TAG, "initUI() called with: 加载更多不可用,setNewInstance")
                    mAdapter.setNewInstance(receiveList)
                } else {
                    Log.w(TAG, "initUI() called with: 加载更多可用,setDiffNewData")
                    mAdapter.setDiffNewData(receiveList)
                }
            } else {
                mAdapter.addData(receiveList)
            }
        }
    }

    /**
     * Runs callback, which places the call, unless a tip has to be shown first. If the login
     * result says no tip (hint not 1) it runs at once. If the model returns hint 1 with non-empty
     * content, showCallTimesTips is shown instead and callback is not run here. A model error
     * still runs callback; the logout callback ends the session without calling.
     */
    private fun requestCallNum(num: String, callback: () -> Unit) {
        if (SipUtils.fetchCallFrequencyHint() != 1) {
            Log.d(TAG, "requestCallNum: 登录结果显示不去请求")
            callback.invoke()
            return
        }
        binding.progress.showLoading()
        model.requestNum(num, {
            if (_binding == null) {
                return@requestNum
            }
            binding.progress.hideLoading()
            if (it.hint != 1) {
                callback.invoke()
                Log.d(TAG, "requestCallNum: 不显示")
                return@requestNum
            }
            if (TextUtils.isEmpty(it.content)) {
                callback.invoke()
                Log.d(TAG, "requestCallNum: content为空,不显示")
                return@requestNum
            }
            Log.d(TAG, "requestCallNum: 显示内容为=${it.content}")
            showCallTimesTips(it.content!!, num, it.showButton)
        }, { _, _ ->
            if (_binding == null) {
                return@requestNum
            }
            binding.progress.hideLoading()
            callback.invoke()
        }, {
            if (_binding == null) {
                return@requestNum
            }
            binding.progress.hideLoading()
            logout()
        })
    }

    override fun initViews(rootView: View) {
        // Pull-to-refresh handles only refreshing; paging comes from the adapter's load-more
        // module, so the refresh layout's own load-more is switched off.
        binding.srl.setEnableLoadMore(false).setEnableOverScrollBounce(false)
            .setEnableLoadMoreWhenContentNotFull(false).setEnableOverScrollDrag(false)
            .setDragRate(0.5f).setReboundDuration(300)
        binding.srl.setOnRefreshListener {
            if (!AppUtils.isConnected()) {
                AlertTools.alert(getStrings(R.string.no_net_tips))
                // finishRefresh is needed here, or the refresh header would keep spinning with no
                // request in flight.
                binding.srl.finishRefresh()
                return@setOnRefreshListener
            }
            // Pull-to-refresh reloads with needProgress true, so errors are shown to the user.
            fetchFirstPageForce(true)
        }
        binding.searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                executeSearch()
                return@setOnEditorActionListener true
            }
            false
        }
        // Initial load, with the loading overlay.
        fetchData(true)
    }

    override fun layoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        // The binding is created here; until then _binding is null and fetchData returns early.
        _binding = FragmentAllRecordBinding.inflate(inflater, container, false);
        return _binding?.root
    }

    /**
     * Called back with a confirmed number; it only checks permission before calling, with no
     * login, network or frequency check here.
     */
    override fun onConfirm(numStr: String) {
        (requireActivity() as BaseActivity).checkPermission {
            CallOutActivity.start(this.javaClass.simpleName, requireActivity() as BaseActivity, numStr)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding is what the null checks in the pending model callbacks rely on.
        _binding = null
    }

    override fun isEventBusEnabled(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRecordEvent(event: RefreshRecordEvent) {
        // Event-driven reloads are silent, and any exception thrown while starting one is written
        // to the call log instead of crashing.
        try {
            fetchFirstPageForce(false)
        } catch (e: Exception) {
            VCallManager.INSTANCE.writeLog(TAG, "onRefreshRecordEvent,fetchFirstPageForce执行崩溃,e=${e.message}")
        }
    }
}
