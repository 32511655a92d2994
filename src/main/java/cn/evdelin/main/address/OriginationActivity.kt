// BaseQuickAdapter.data only has an internal setter
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package cn.evdelin.main.address

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.bean.OriginationCommonBean
import cn.evdelin.main.bean.RequestOriSuccess
import cn.evdelin.main.c.Constants
import cn.evdelin.main.call.CallOutActivity
import cn.evdelin.main.databinding.ActivityOriginationBinding
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.main.CallTimesTipsFragment
import cn.evdelin.main.main.ICallNumListener
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.main.utils.SipUtils.setDClickListener
import com.evdelin.common.utils.ActivityStackManager
import com.evdelin.common.utils.getStrings
import org.greenrobot.eventbus.EventBus

class OriginationActivity : BaseActivity(), ICallNumListener {

    /**
     * Node this screen was opened for, read from the "item" extra; null means the screen shows the
     * top-level departments.
     */
    private var mCurrentBean: OriginationCommonBean? = null

    // 类型,一种是全局的部门,直接从根节点开始请求的部门 另一种是一级的技能组 技能组直接请求就可以了 不用判断是否有子部门
    private var mCurrentTech: Boolean = false

    // 当前要请求的数据是分机
    private var mRequestAddress = false
    /**
     * Breadcrumb titles handed over by the previous screen; initView appends the current node's
     * name to it.
     */
    private var mTitleList: ArrayList<String>? = null
    private val titleAdapter: OriginationTitleAdapter by lazy {
        OriginationTitleAdapter()
    }

    /**
     * Tapping a row opens a deeper screen through clickItem, and tapping a number starts the call
     * flow through clickNum.
     */
    private val originationAdapter by lazy {
        return@lazy OriginationAdapter({
            clickItem(it)
        }, {
            clickNum(it)
        })
    }

    private val model: OriginationModel by lazy {
        return@lazy getViewModel(OriginationModel::class.java)
    }

    private var _binding: ActivityOriginationBinding? = null
    /**
     * The binding is only valid after setContentLayout has assigned _binding, and reading it
     * earlier throws.
     */
    private val binding get() = _binding!!

    /**
     * Shows the empty state when the adapter holds no rows, otherwise hides every progress
     * overlay, so it must run after each setNewInstance.
     */
    private fun checkEmpty() {
        if (originationAdapter.data.size == 0) {
            binding.progress.showEmpty()
        } else {
            binding.progress.hideAll()
        }
    }

    companion object {
        const val TAG = "OriginationActivity"

        /**
         * The extra keys written here must match the ones read back in initView.
         */
        fun start(
            context: Context,
            requestAddress: Boolean,
            item: OriginationCommonBean?,
            titleList: ArrayList<String>?
        ) {
            val intent = Intent(context, OriginationActivity::class.java)
            intent.putExtra("requestAddress", requestAddress)
            intent.putExtra("item", item)
            intent.putStringArrayListExtra("titleList", titleList)
            context.startActivity(intent)
        }
    }

    /**
     * A type 2 node opens the next screen in extension mode, which loads it through requestGID;
     * other types go through the department or skill-group branch. The current breadcrumb is
     * passed on, so ["通讯录","A"] followed by tapping B becomes ["通讯录","A","B"] on the next screen.
     */
    fun clickItem(bean: OriginationCommonBean) {
        val requestAddress = bean.type == 2
        start(this, requestAddress, bean, titleAdapter.data as ArrayList<String>)
    }

    /**
     * The checks run in a fixed order: non-empty number, SIP login (otherwise the login screen
     * opens), network, runtime permission, optional call-frequency prompt, and finally the
     * outgoing call.
     */
    fun clickNum(numStr: String?) {
        if (!TextUtils.isEmpty(numStr)) {
            if (SipUtils.loginStateOk()) {
                if (!AppUtils.isConnected()) {
                    AlertTools.alert(getStrings(R.string.no_net_tips))
                    return
                }
                this.checkPermission {
                    requestCallNum(numStr!!) {
                        CallOutActivity.start(this.javaClass.simpleName, this, numStr)
                    }
                }
            } else {
                LoginActivity.toLogin(this)
            }
        } else {
            AlertTools.alert("手机号不能为空")
        }
    }

    /**
     * Removes any dialog already shown under the same tag before showing a new one, so at most one
     * tips dialog is added by this method.
     */
    private fun showCallTimesTips(msg: String, num: String, callType: Int) {
        val ft = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag(Constants.TAG_FRAGMENT_CALL_TIMES)
        if (prev != null) {
            supportFragmentManager.beginTransaction().remove(prev).commitAllowingStateLoss()
        }
        ft.addToBackStack(null)
        CallTimesTipsFragment.instance(msg, num, callType, true)
            .show(supportFragmentManager, Constants.TAG_FRAGMENT_CALL_TIMES)
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // On success it posts RequestOriSuccess and closes the address screens through
        // ActivityStackManager. The third callback ends the refresh and logs out.
        model.refreshRequest({
            AlertTools.alert("刷新成功")
            binding.srl.finishRefresh()
            EventBus.getDefault().post(RequestOriSuccess())
            ActivityStackManager.instance.finishAllOriActivity()
        }, { errNO, errorMsg ->
            AlertTools.alert("刷新失败,请稍后重试")
            binding.srl.finishRefresh()
        }, {
            binding. srl.finishRefresh()
            logout()
        })
    }

    /**
     * 请求呼出号码
     */
    private fun requestCallNum(num: String, onNoPrompt: () -> Unit) {
        // If the locally stored hint flag is not 1, no server request is made and the call
        // proceeds at once.
        if (SipUtils.fetchCallFrequencyHint() != 1) {
            Log.d(TAG, "requestCallNum: 登录结果显示不去请求")
            onNoPrompt()
        } else {
            binding.progress.showLoading()
            model.requestNum(num, {
                binding.progress.hideLoading()
                // The tips dialog appears only when the server returns hint 1 and non-empty
                // content. Every other outcome, including the error callback, still places the
                // call. The third callback logs out instead.
                if (it.hint != 1) {
                    onNoPrompt()
                    Log.d(TAG, "requestCallNum: 不显示")
                } else {
                    if (TextUtils.isEmpty(it.content)) {
                        onNoPrompt()
                        Log.d(TAG, "requestCallNum: content为空,不显示")
                    } else {
                        Log.d(TAG, "requestCallNum: 显示内容为=${it.content}")
                        showCallTimesTips(it.content!!, num, it.showButton)
                    }
                }
            }, { errNO, errorMsg ->
                binding.progress.hideLoading()
                onNoPrompt()
            }, {
                binding.progress.hideLoading()
                logout()
            })
        }
    }

    /**
     * 请求满足部门
     */
    private fun requestDept(deptId: String?) {
        // The second callback fires when the department has no sub-departments, and the returned
        // id is then loaded as skill groups through requestTech.
        model.fetchOriginationDep(deptId, { it ->
            originationAdapter.mCurrentTech = mCurrentTech
            originationAdapter.setNewInstance(it as MutableList<OriginationCommonBean>)

            Log.w(TAG, "requestDept() called: list = ${it.size}")
            checkEmpty()
        }, { depId ->
            Log.w(TAG, "requestDept() called no_son: depId = $depId")
            requestTech(depId)
        }, {
        })
    }

    /**
     * 请求分机
     */
    private fun requestGID(groupId: String) {
        // Each returned address entry is wrapped in a type 3 bean, so extensions share the adapter
        // and bean type with departments.
        model.requestAddress(groupId, {
            var temp = ArrayList<OriginationCommonBean>()
            for (i in it) {
                var bean = OriginationCommonBean()
                bean.type = 3
                bean.addressBean = i
                temp.add(bean)
            }
            originationAdapter.mCurrentTech = mCurrentTech
            originationAdapter.setNewInstance(temp)
            checkEmpty()
        })
    }

    /**
     * 请求满足的技能组
     */
    private fun requestTech(deptId: String?) {
        // On an empty result the adapter keeps its previous rows, and checkEmpty still decides the
        // empty view from whatever it holds.
        model.fetchGroupDep(deptId, {
            if (it.isEmpty()) {
                AlertTools.alert("技能组为空")
            } else {
                originationAdapter.mCurrentTech = mCurrentTech
                originationAdapter.setNewInstance(it as MutableList<OriginationCommonBean>)
            }
            checkEmpty()
        }, {

        })
    }

    /**
     * Goes straight to the permission check and the call, without querying the call-frequency hint
     * again.
     */
    override fun onConfirm(numStr: String) {
        checkPermission {
            CallOutActivity.start(this.javaClass.simpleName, this, numStr)
        }
    }

    /**
     * Load-more and over-scroll are disabled, so the refresh layout only supports pull-to-refresh.
     */
    override fun initView() {
        binding.srl.apply {
            this.setEnableLoadMore(false)
            setEnableOverScrollBounce(false)
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableOverScrollDrag(false)
            setDragRate(0.5f)
            setReboundDuration(300)
            setOnRefreshListener { refreshData() }
        }
        binding.backFl.setDClickListener {
            finish()
        }

        binding.titleRv.layoutManager =
            LinearLayoutManager(this@OriginationActivity, LinearLayoutManager.HORIZONTAL, false)
        binding.titleRv.adapter = titleAdapter

        binding.contentRv.layoutManager = LinearLayoutManager(this@OriginationActivity)
        binding.contentRv.adapter = originationAdapter

        // Reads back the three extras written by start.
        intent?.let {
            mCurrentBean = it.getParcelableExtra("item")
            mRequestAddress = it.getBooleanExtra("requestAddress", false)
            mTitleList = it.getStringArrayListExtra("titleList")
        }

        // With no node, the root departments are requested and the breadcrumb starts with the root
        // title alone.
        if (null == mCurrentBean) {
            Log.w(TAG, "initView() called,请求的是顶级部门")
            requestDept(null)
            titleAdapter.data = arrayListOf("通讯录")
        } else {
            // The extension flag is checked before the type switch, so in extension mode the type
            // is never consulted.
            if (mRequestAddress) {
                val id = mCurrentBean!!.id
                // An empty id stops setup with an alert, leaving the list and breadcrumb unset.
                if (TextUtils.isEmpty(id)) {
                    AlertTools.alert("出现异常,技能组Id为空")
                    return
                }

                // Without an incoming breadcrumb it starts from the root title plus this node's
                // name; otherwise this node's name is appended to the received list, and a null
                // name shows as "未知".
                val titleList = if (mTitleList.isNullOrEmpty()) {
                    arrayListOf("通讯录", mCurrentBean!!.name ?: "未知")
                } else {
                    mTitleList!!.add(mCurrentBean!!.name ?: "未知")
                    mTitleList as ArrayList<String>
                }

                titleAdapter.data = titleList
                // The 100 ms delay runs the scroll after the title list has been laid out, so the
                // newest breadcrumb ends up visible.
                binding.backFl.postDelayed({
                    if (titleAdapter.data.size > 0) {
                        binding.titleRv.scrollToPosition(titleAdapter.data.size - 1)
                    }
                }, 100L)
                requestGID(id!!)
                return
            }

            // Only types 1 and 2 load anything here; any other type leaves the list empty and the
            // breadcrumb unchanged.
            when (mCurrentBean!!.type) {
                1 -> {
                    val titleList = if (mTitleList.isNullOrEmpty()) {
                        arrayListOf("通讯录", mCurrentBean!!.name ?: "未知")
                    } else {
                        mTitleList!!.add(mCurrentBean!!.name ?: "未知")
                        mTitleList as ArrayList<String>
                    }

                    titleAdapter.data = titleList
                    binding.backFl.postDelayed({
                        if (titleAdapter.data.size > 0) {
                            binding.titleRv.scrollToPosition(titleAdapter.data.size - 1)
                        }
                    }, 100L)
                    Log.w(TAG, "initView() called,请求的是普通部门id=${mCurrentBean!!.id}")
                    requestDept(mCurrentBean!!.id)
                }

                2 -> {
                    // Marks this screen as a skill-group list. The flag is copied into the adapter
                    // before each setNewInstance.
                    mCurrentTech = true
                    val titleList = if (mTitleList.isNullOrEmpty()) {
                        arrayListOf("通讯录", mCurrentBean!!.name ?: "未知")
                    } else {
                        mTitleList!!.add(mCurrentBean!!.name ?: "未知")
                        mTitleList as ArrayList<String>
                    }

                    titleAdapter.data = titleList
                    binding.backFl.postDelayed({
                        if (titleAdapter.data.size > 0) {
                            binding.titleRv.scrollToPosition(titleAdapter.data.size - 1)
                        }
                    }, 100L)
                    Log.w(TAG, "initView() called,请求的是技能组id=${mCurrentBean!!.id}")
                    requestTech(mCurrentBean!!.id)
                }
            }
        }
    }

    /**
     * Assigns _binding, which every later binding access depends on.
     */
    override fun setContentLayout() {
        _binding = ActivityOriginationBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }
}
