/*
 * Shows the phone record list with search, pull-to-refresh, paged loading, playback of recordings
 * and call-back on tap. The search box text becomes mKeyword, which is passed to the view model's
 * two fetch paths. fetchData serves the first load, searches and load-more pages, while
 * fetchFirstPageForce serves pull-to-refresh and the refresh event. Both hand their results to
 * initUI, which merges them into the adapter. The success and error callbacks of every request
 * return early once _binding is null. The player listener is added in initViews and removed in
 * onDestroyView, and EventBus handlers pause playback or trigger a refresh.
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
import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.base.BaseFragment
import cn.evdelin.main.bean.PauseMusicEvent
import cn.evdelin.main.call.CallOutActivity
import cn.evdelin.main.databinding.FragmentAllRecordBinding
import cn.evdelin.main.db.PhoneRecord
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.main.ICallNumListener
import cn.evdelin.main.player.Listener
import cn.evdelin.main.player.MusicPlayerUtils
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.manager.VCallManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.exoplayer2.PlaybackException
import com.evdelin.common.bean.RefreshRecordEvent
import com.evdelin.common.utils.getStrings
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements ICallNumListener so that onConfirm can start an outgoing call for a number confirmed
 * elsewhere; the view binding is inflated in layoutView and held in _binding.
 */
class AllRecordFragmentNew : BaseFragment(), ICallNumListener {// R.layout.fragment_all_record

    companion object {
        const val TAG = "AllRecordFragmentNew"
        fun instance() = AllRecordFragmentNew()
    }

    /**
     * Created on first use, which happens in initViews when requestAll runs.
     */
    private val model by lazy { getViewModel(AllPhoneRecordModel::class.java) }
    /**
     * The first lambda handles a tap on a record's number; the second handles the play control,
     * receiving a toggle flag and the record whose occCallId is the playback id.
     */
    private val mAdapter by lazy {
        AllRecordAdapter({
            clickNum(it)
        }) { toggle, bean ->
            val occCallId = bean.occCallId
            VCallManager.INSTANCE.writeLog(
                TAG,
                "AllRecordAdapter,itemClick,音频播放地址occCallId=${occCallId}"
            )
            // A null or empty occCallId only raises an alert; the shared player is left as it is.
            if (occCallId.isNullOrEmpty()) {
                AlertTools.alert("播放地址为空")
            } else {
                // With toggle set, the player's current item is paused or resumed instead of
                // loading occCallId again.
                if (toggle) MusicPlayerUtils.INSTANCE.togglePlay()
                else MusicPlayerUtils.INSTANCE.play(occCallId)
            }
        }
    }

    /**
     * Trimmed search box text, re-read by initNameOrPhone right before each fetch; an empty box
     * gives an empty string, not null.
     */
    private var mKeyword: String? = null

    /** The player is process-wide: its listener is added with the view and removed with it. */
    private var mPlayListener: Listener? = null

    /**
     * Throws if _binding is null, which is why asynchronous callbacks test _binding before
     * touching the view.
     */
    private val binding: FragmentAllRecordBinding
        get() = _binding!!
    private var _binding: FragmentAllRecordBinding? = null

    override fun layoutView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View? {
        _binding = FragmentAllRecordBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun initViews(rootView: View) {
        // The refresh layout's own load-more is turned off; paging comes from the adapter's
        // loadMoreModule, wired in initAdapter.
        binding.srl.setEnableLoadMore(false)
            .setEnableOverScrollBounce(false)
            .setEnableLoadMoreWhenContentNotFull(false)
            .setEnableOverScrollDrag(false)
            .setDragRate(0.5f)
            .setReboundDuration(300)
            .setOnRefreshListener {
                // When offline, the refresh is ended at once with a tip and no request is sent.
                if (!AppUtils.isConnected()) {
                    binding.srl.finishRefresh()
                    AlertTools.alert(getStrings(R.string.no_net_tips))
                    return@setOnRefreshListener
                }
                // true marks this as user-driven, so a failure shows the error page or a message.
                fetchFirstPageForce(true)
            }
        // 软键盘搜索键或回车键触发搜索
        binding.searchEt.setOnEditorActionListener { _, actionId, event ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH && event?.keyCode != KeyEvent.KEYCODE_ENTER) {
                // Returning false leaves any other editor action to default handling; only the
                // search action or an Enter key event runs the search.
                return@setOnEditorActionListener false
            }
            executeSearch()
            true
        }

        // The first callback ignores its arguments, the second logs out, and the third follows up
        // with requestPartIN and requestPartOut.
        model.requestAll({ code, _ ->

        }, {
            logout()
        }, {
            // Here requestPartIN gets an empty callback, unlike onResume where the same call logs
            // out.
            model.requestPartIN { }
            model.requestPartOut()
        }
        )

        //利用通话记录的分页加载，先执行一次第一页的刷新，再分页加载
        fetchData(true, true)
        //音频播放的结果处理
        MusicPlayerUtils.INSTANCE.addListener(object : Listener {
            override fun startPlay(playId: String?, sourceMediaId: String?, title: String?, content: String?) {}

            override fun onPlayerStateChanged(newState: Int) {}

            // Lets the adapter reset the row that was playing.
            override fun onPlayFinish() {
                mAdapter.playFinish()
            }

            override fun onMediaNextPlay(sourceMediaId: String?, title: String?) {}

            // A playback error resets the adapter's play state, is logged, and is shown to the
            // user with its code and message.
            override fun onPlayError(error: PlaybackException) {
                mAdapter.playError()
                VCallManager.INSTANCE.writeLog(
                    TAG,
                    "播放异常code=${error.errorCode},msg=${error.message}"
                )
                AlertTools.alert("播放异常code=${error.errorCode},msg=${error.message}")
            }

            override fun progress(currentPosition: Int, totalPosition: Int) {}

        }.also { mPlayListener = it })
    }

    /**
     * Only the permission check runs here; the login, network and call-hint checks in clickNum are
     * skipped.
     */
    override fun onConfirm(numStr: String) {
        (requireActivity() as BaseActivity).checkPermission {
            CallOutActivity.start(
                this.javaClass.simpleName,
                requireActivity() as BaseActivity,
                numStr
            )
        }
    }

    /**
     *  @param record 点击的通话记录，来电取caller，否则取called
     */
    fun clickNum(record: PhoneRecord) {
        // For an inbound call (outCall == 1) the number to call back is caller, otherwise called.
        val numStr: String? = if (record.outCall == 1) record.caller else record.called
        // A null or empty number is logged and alerted, and no call is attempted.
        if (!numStr.isNullOrEmpty()) {
            // The network is checked only for a logged-in user; otherwise the login screen opens.
            if (SipUtils.loginStateOk()) {
                if (!AppUtils.isConnected()) {
                    AlertTools.alert(getStrings(R.string.no_net_tips))
                    return
                }
                (requireActivity() as BaseActivity).checkPermission {
                    // After permission is granted, requestCallNum decides whether a hint dialog
                    // comes before the call.
                    requestCallNum(numStr) {
                        CallOutActivity.start(
                            this.javaClass.simpleName,
                            requireActivity() as BaseActivity,
                            numStr
                        )
                    }
                }
            } else {//未登陆时去登录
                LoginActivity.toLogin(requireActivity())
            }
        } else {
            VCallManager.INSTANCE.writeLog(TAG, "clickNum,手机号不能为空")
            AlertTools.alert("手机号不能为空")
        }
    }

    /**
     * 执行搜索
     * 1.当本地通话记录没有更新完成并且没有网络时，不能进行搜索，并且提示
     */
    private fun executeSearch() {
        // Search is blocked only when local records are incomplete and there is also no network;
        // either condition alone lets it proceed.
        if (!SipUtils.checkRecordComplete() && !AppUtils.isConnected()) {
            AlertTools.alert(getStrings(R.string.no_net_tips))
            return
        }
        // A search always restarts from the first page with the loading view.
        fetchData(true, true)
        AppUtils.hideKeyBoard(binding.searchEt)
    }

    /**
     * 1.普通请求，非强制刷新第一页
     */
    fun fetchData(isRefresh: Boolean, showLoading: Boolean) {
        // Without a view, the call does nothing.
        _binding ?: return
        if (showLoading) binding.progress.showLoading()
        initNameOrPhone()
        // Arguments are a null first value, the keyword, the refresh flag, a success callback
        // (isLast, page), an error callback (message, code) and a logout callback.
        model.fetchDataM(
            null,
            mKeyword,
            isRefresh,
            { isLast, data ->
                _binding ?: return@fetchDataM
                binding.progress.hideLoading()
                // A refresh ends the pull indicator, replaces the list, then shows either the
                // empty view or the content.
                if (isRefresh) {
                    binding.srl.finishRefresh()
                    initUI(true, data)
                    if (data.isEmpty()) {
                        binding.progress.showEmpty()
                    } else {
                        binding.progress.hideAll()
                    }
                    // On refresh, a page that is not the last does not call loadMoreComplete; only
                    // the end state is set.
                    if (isLast) mAdapter.loadMoreModule.loadMoreEnd()
                    mAdapter.refreshUI()
                    //刷新后滚动到顶部
                    binding.rv.postDelayed({ binding.rv.scrollToPosition(0) }, 100L)
                } else {
                    // A load-more page is appended, then paging is marked either ended or ready
                    // for the next page.
                    initUI(false, data)
                    if (isLast) mAdapter.loadMoreModule.loadMoreEnd()
                    else mAdapter.loadMoreModule.loadMoreComplete()
                }
            },
            { msg, code ->
                _binding ?: return@fetchDataM
                binding.progress.hideLoading()
                if (isRefresh) {
                    binding.srl.finishRefresh()
                    // The full error page with retry appears only when nothing is listed;
                    // otherwise the current rows stay and only the message is shown.
                    if (mAdapter.data.isEmpty()) {//无数据时显示错误页，点击重试
                        binding.progress.showError {
                            fetchData(true, true)
                        }
                    } else {
                        showLoadError(msg)
                    }
                } else {
                    // Marks the page as failed in the load-more footer while keeping the already
                    // loaded rows.
                    mAdapter.loadMoreModule.loadMoreFail()
                    showLoadError(msg)
                }
            }
        ) { logout() }
    }

    /**
     * 强制刷新第一页
     * @param isUserInteract 为true时，失败才显示错误页或错误提示
     */
    private fun fetchFirstPageForce(isUserInteract: Boolean) {
        // Unlike fetchData, no loading view is shown, and the request always counts as a refresh.
        _binding ?: return
        initNameOrPhone()
        model.fetchFirstPageForceM(null, mKeyword, true, { isLast, data ->
            _binding ?: return@fetchFirstPageForceM
            binding.srl.finishRefresh()
            initUI(true, data)
            if (data.isEmpty()) {
                binding.progress.showEmpty()
            } else {
                binding.progress.hideAll()
            }
            // As in fetchData, only the end state is set here, never loadMoreComplete.
            if (isLast) mAdapter.loadMoreModule.loadMoreEnd()
            mAdapter.refreshUI()
            //刷新后滚动到顶部
            binding.rv.postDelayed({ binding.rv.scrollToPosition(0) }, 100L)
        }, { msg, code ->
            _binding ?: return@fetchFirstPageForceM
            binding.srl.finishRefresh()
            if (mAdapter.data.isEmpty()) {//无数据时显示错误页，点击重试
                // With isUserInteract false, as from the refresh event, a failure only ends the
                // refresh and shows nothing; the retry button goes through fetchData, not this
                // method.
                if (isUserInteract) binding.progress.showError {
                    fetchData(true, true)
                }
            } else {
                if (isUserInteract) showLoadError(msg)
            }
        }) {
            logout()
        }
    }

    /** 读取搜索框中的关键字 **/
    private fun initNameOrPhone() {
        mKeyword = binding.searchEt.text.toString().trim()
    }

    /**
     * Runs once, from initUI, on the first result when the recycler has no adapter; it installs
     * the list, the diff rules, the animation and the load-more listener.
     */
    private fun initAdapter(list: ArrayList<PhoneRecord>) {
        binding.rv.layoutManager = LinearLayoutManager(requireContext())
        binding.rv.adapter = mAdapter
        mAdapter.setNewInstance(list)
        binding.rv.itemAnimator = null
        mAdapter.setDiffCallback(object : DiffUtil.ItemCallback<PhoneRecord>() {
            override fun areItemsTheSame(oldItem: PhoneRecord, newItem: PhoneRecord): Boolean {
                // Records match only by a non-empty equal id; two records with empty ids are never
                // the same item, so a diff treats them as a removal plus an insertion.
                return !TextUtils.isEmpty(oldItem.id) && TextUtils.equals(oldItem.id, newItem.id)
            }

            override fun areContentsTheSame(oldItem: PhoneRecord, newItem: PhoneRecord): Boolean {
                // Contents count as unchanged when the toString text of both records is equal.
                return TextUtils.equals(oldItem.toString(), newItem.toString())
            }
        })
        mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn)
        // Each load-more request fetches the next page without the loading view.
        mAdapter.loadMoreModule.setOnLoadMoreListener { fetchData(false, false) }
    }

    /**
     * 刷新时：加载更多已结束用setNewInstance，否则用diff；加载更多时用addData
     * @param isRefresh true为刷新，false为加载更多
     * */
    fun initUI(isRefresh: Boolean, list: ArrayList<PhoneRecord>) {
        // The first result installs the adapter whatever isRefresh is, and returns.
        if (binding.rv.adapter == null) {
            initAdapter(list)
            return
        }
        if (isRefresh) {
            // The status read here is the one left by the previous fetch, because callers mark
            // loadMoreEnd only after initUI returns. Example: the first refresh returns the last
            // page, so it ends paging, and the next refresh takes setNewInstance.
            if (mAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                Log.w(TAG, "initUI() called with: 加载更多不可用,setNewInstance")
                mAdapter.setNewInstance(list)
            } else {
                Log.w(TAG, "initUI() called with: 加载更多可用,setDiffNewData")
                mAdapter.setDiffNewData(list)
            }
        } else {
            // Load-more pages are appended after the current rows.
            mAdapter.addData(list)
        }
    }

    /**
     * 请求显示内容
     * */
    private fun requestCallNum(numStr: String, next: () -> Unit) {
        // Only a value of 1 sends a request for hint content; any other value goes straight to the
        // call.
        val hint = SipUtils.fetchCallFrequencyHint()//显示
        if (hint == 1) {
            // [content]显示内容  [hint]1为显示  hint=0 表示不显示弹框 , 返回不为1 表示不显示
            binding.progress.showLoading()
            // On success the call goes ahead when the returned hint is not 1 or the content is
            // empty; otherwise showCallTimesTips is shown and next is not invoked on that path.
            model.requestNum(numStr, {
                _binding ?: return@requestNum
                binding.progress.hideLoading()
                if (it.hint != 1) {
                    next.invoke()
                    VCallManager.INSTANCE.writeLog(TAG, "requestCallNum: 不显示")
                    return@requestNum
                }
                if (TextUtils.isEmpty(it.content)) {
                    next.invoke()
                    VCallManager.INSTANCE.writeLog(TAG, "requestCallNum: content为空,不显示")
                    return@requestNum
                }
                //显示弹框
                VCallManager.INSTANCE.writeLog(
                    TAG,
                    "requestCallNum: 显示内容为=${it.content}"
                )
                showCallTimesTips(it.content!!, numStr, it.showButton)
            }, { msg, code ->
                _binding ?: return@requestNum
                binding.progress.hideLoading()
                // A failed hint request does not block the call.
                next.invoke()
            }) {
                // The logout callback hides the loading view before logging out.
                _binding ?: return@requestNum
                binding.progress.hideLoading()
                logout()
            }
        } else {
            VCallManager.INSTANCE.writeLog(TAG, "requestCallNum: 登录结果显示不去请求")
            next.invoke()
        }
    }

    /**
     * Removes the listener added in initViews so the shared player stops calling into this
     * fragment's adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPlayListener?.let { MusicPlayerUtils.INSTANCE.removeListener(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // _binding is cleared here rather than in onDestroyView, so the null checks in callbacks
        // take effect only once the fragment itself is destroyed.
        _binding = null
    }

    /**
     * Runs on the main thread and only resets the adapter's play state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPauseMusicEvent(event: PauseMusicEvent) {
        VCallManager.INSTANCE.writeLog(TAG, "onPauseMusicEvent:接到停止播放录音的的通知")
        mAdapter.pausePlay()
    }

    /**
     * just4Token为true时只刷新token，否则强制刷新第一页
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRecordEvent(event: RefreshRecordEvent) {
        val token = event.just4Token
        VCallManager.INSTANCE.writeLog(TAG, "onRefreshRecordEvent: 刷新首页数据,just4Token=$token")
        if (token) {
            // Only the token is refreshed, leaving the list untouched; its callback logs out.
            model.requestToken { logout() }
        } else {
            try {
                // Passes false so a failed refresh stays silent; any exception it throws is logged
                // here instead of propagating to the event dispatcher.
                fetchFirstPageForce(false)
            } catch (e: Exception) {
                VCallManager.INSTANCE.writeLog(
                    TAG,
                    "onRefreshRecordEvent,fetchFirstPageForce执行崩溃,e=${e.message}"
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        //判断本地通话记录是否保存完成
        if (SipUtils.checkRecordComplete()) {//已经完成就增量更新
            Log.w(TAG, "onResume requestAll() 检查本地通话记录不需要更新,执行增量更新.")
            model.requestPartIN { logout() }
            model.requestPartOut()
        }
    }


}
