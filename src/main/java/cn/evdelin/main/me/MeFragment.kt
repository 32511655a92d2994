/*
 * Shows the signed-in agent's profile screen and routes taps to password change, logout, about,
 * settings and the organization browser. Profile text comes from SipUtils: the phone number, name,
 * ID and online state are set in initViews, and the version label is set in onResume. Each
 * clickable row is wired inside its own run block, which keeps a private last-click timestamp so
 * that taps less than 500 ms apart are dropped. All organization loading goes through
 * checkOrganization, which calls MeModel.fetchOrganization and sends its three outcomes to the
 * caller's lambdas or to logout. Two event bus handlers let a sticky login event prefetch the
 * organization and let a RequestOriSuccess event replay the organization row's click.
 */
package cn.evdelin.main.me

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cn.evdelin.main.R
import cn.evdelin.main.address.OriginationActivity
import cn.evdelin.main.base.BaseFragment
import cn.evdelin.main.bean.RefreshOriginationEvent
import cn.evdelin.main.bean.RequestOriSuccess
import cn.evdelin.main.databinding.FragmentMeBinding
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.manager.VCallManager
import com.kongzue.dialogx.dialogs.MessageDialog
import com.evdelin.common.App
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类描述: 我
 */
class MeFragment : BaseFragment() {
    /**
     * Assigned in layoutView and set back to null in onDestroy; the binding getter below throws
     * NullPointerException whenever this is null.
     */
    private var _binding: FragmentMeBinding? = null
    /**
     * Created on first use, which is the first checkOrganization call.
     */
    private val model: MeModel by lazy { getViewModel(MeModel::class.java) }

    private val binding get() = _binding!!

    /**
     * Caches the SDK version so onResume builds the version label only while this is still null or
     * empty.
     */
    private var mSdkVersion: String? = null
    /**
     * Stays false until the organization row is first tapped. That first tap always fetches from
     * the network, and later taps first check whether local data is complete.
     */
    var mHasClickOrg = false
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun layoutView(inflater: LayoutInflater, container: ViewGroup?): View?
    {
        _binding = FragmentMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews(rootView: View) {
        binding.phoneNumTv.text = SipUtils.fetchPhoneNum()
        binding.nameTv.text = SipUtils.fetchAgentName()

        run {
            // Starts at 0, so the first tap always passes. The timestamp is updated before the
            // check, so a burst keeps being dropped: taps at 1000, 1300 and 1700 ms give gaps of
            // 300 and 400 ms, and only the first tap runs.
            var lastClickTime: Long = 0
            binding.modifyPwdLl.setOnClickListener(View.OnClickListener {
                val time = System.currentTimeMillis() - lastClickTime
                lastClickTime = System.currentTimeMillis()
                if (time < 500) {
                    return@OnClickListener
                }
                VCallManager.INSTANCE.writeLog(TAG, "initView_点击修改密码")
                modifyPwd()
            })
        }

        //退出登录
        run {
            var lastClickTime: Long = 0
            binding.logoutBtn.setOnClickListener(View.OnClickListener {
                val time = System.currentTimeMillis() - lastClickTime
                lastClickTime = System.currentTimeMillis()
                if (time < 500) {
                    return@OnClickListener
                }
                VCallManager.INSTANCE
                    .writeLog(TAG, "initView_点击退出登录并弹框选择")
                // The dialog only asks for confirmation; logout runs only from the OK button
                // handler.
                MessageDialog.show(
                    "提示",
                    "确认退出当前账号?", "确定", "取消"
                ).setOkButtonClickListener { baseDialog, v ->
                    VCallManager.INSTANCE
                        .writeLog(TAG, "initView_点击退出登录确认按钮")
                    logout()
                    false
                }.setCancelButtonClickListener { baseDialog, v ->
                    VCallManager.INSTANCE
                        .writeLog(TAG, "initView_点击退出登录取消按钮")
                    false
                }
            })
        }

        //关于我们
        run {
            var lastClickTime: Long = 0
            binding.aboutUsLl.setOnClickListener(View.OnClickListener {
                val time = System.currentTimeMillis() - lastClickTime
                lastClickTime = System.currentTimeMillis()
                if (time < 500) {
                    return@OnClickListener
                }
                VCallManager.INSTANCE.writeLog(TAG, "initView_点击关于我们")
                AboutUsActivity.toUs(requireActivity())
            })
        }

        // 设置
        run {
            var lastClickTime: Long = 0
            binding.settingLl.setOnClickListener(View.OnClickListener {
                val time = System.currentTimeMillis() - lastClickTime
                lastClickTime = System.currentTimeMillis()
                if (time < 500) {
                    return@OnClickListener
                }
                VCallManager.INSTANCE.writeLog(TAG, "initView_点击设置")
                SettingsActivity.goSettingsActivity(requireActivity() as AppCompatActivity)
            })
        }

        //组织架构
        run {
            var lastClickTime: Long = 0
            binding.oriLl.setOnClickListener(View.OnClickListener {
                val time = System.currentTimeMillis() - lastClickTime
                lastClickTime = System.currentTimeMillis()
                if (time < 500) {
                    return@OnClickListener
                }
                // The flag is set before the request finishes, so even if this first fetch fails,
                // the next tap takes the checkAddressComplete branch instead of another forced
                // fetch.
                if (!mHasClickOrg) {
                    mHasClickOrg = true
                    VCallManager.INSTANCE.writeLog(TAG, "initView_点击组织架构按钮,第一次点击,请求数据")
                    Log.w(TAG, "第一次点击,请求数据")
                    binding.progress.showLoading()
                    checkOrganization({
                        binding.progress.hideLoading()
                        VCallManager.INSTANCE.writeLog(TAG, "initView_第一次点击,获取组织架构数据成功!")
                        OriginationActivity.start(
                            requireActivity(),
                            false,
                            null,
                            null
                        )
                    }, { code, msg ->
                        binding.progress.hideLoading()
                        VCallManager.INSTANCE
                            .writeLog(TAG, "initView_第一次点击,获取组织架构数据失败code=$code,msg=$msg")
                        AlertTools.alert("系统繁忙，请稍后再试")
                        Unit
                    })
                } else if (SipUtils.checkAddressComplete()) {
                    // Local organization data is complete, so the screen opens at once with no
                    // request and no loading indicator.
                    VCallManager.INSTANCE
                        .writeLog(TAG, "initView_点击组织架构按钮,检查本地的组织架构完整ok,进入组织架构页面")
                    Log.w(TAG, "检查本地的组织架构完整ok,进入组织架构页面")
                    OriginationActivity.start(
                        requireActivity(),
                        false,
                        null,
                        null
                    )
                } else {
                    // Local data is incomplete, so this follows the same fetch-then-open path as
                    // the first tap.
                    VCallManager.INSTANCE
                        .writeLog(TAG, "initView_点击组织架构按钮,检查本地的组织架构完整缺失,请求数据")
                    Log.w(TAG, "检查本地的组织架构完整缺失,请求数据")
                    binding.progress.showLoading()
                    checkOrganization({
                        binding.progress.hideLoading()
                        VCallManager.INSTANCE.writeLog(TAG, "initView_获取组织架构数据成功!")
                        OriginationActivity.start(
                            requireActivity(),
                            false,
                            null,
                            null
                        )
                    }, { code, msg ->
                        binding.progress.hideLoading()
                        VCallManager.INSTANCE
                            .writeLog(TAG, "initView_获取组织架构数据失败code=$code,msg=$msg")
                        AlertTools.alert("系统繁忙，请稍后再试")
                        Unit
                    })
                }
            })
        }

        //代号
        binding.idTv.text = "ID:${SipUtils.fetchAgentNum()}"
        // Read once when the views are set up; this label is not updated again by this fragment.
        binding.onlineTv.text = if (SipUtils.loginOnLine()) "在线" else "离线"
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference set in layoutView so the fragment no longer holds the inflated
        // views.
        _binding = null
    }

    /**
     * Because the subscription is sticky, the last RefreshOriginationEvent posted is delivered on
     * registration even if it was posted before this fragment existed. The handler only prefetches
     * data, so it shows no indicator and does not open any screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefreshOrganizationEvent(event: RefreshOriginationEvent) {
        VCallManager.INSTANCE
            .writeLog(TAG, "onRefreshOrganizationEvent_登录成功,执行组织架构刷新")
        checkOrganization({
            VCallManager.INSTANCE.writeLog(TAG, "onRefreshOrganizationEvent_获取组织架构数据成功!")
        }, { code, msg ->
            VCallManager.INSTANCE
                .writeLog(TAG, "onRefreshOrganizationEvent_获取组织架构数据失败code=$code,msg=$msg")
            Unit
        })
    }

    /**
     * Replays the organization row's click, so the result follows that listener's rules: within
     * 500 ms of the previous tap it is dropped, and otherwise mHasClickOrg and
     * checkAddressComplete choose between fetching and opening directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshRecordEvent(event: RequestOriSuccess) {
        VCallManager.INSTANCE.writeLog(TAG, "onRefreshRecordEvent_组织架构刷新成功,进入第一页")
        binding.oriLl.performClick()
    }

    /**
     * onSuccess runs on success and onFail on a general failure; on a user account error neither callback runs
     * and logout() is called instead, so a loading indicator shown by the caller stays visible on
     * that path.
     */
    private fun checkOrganization(onSuccess: () -> Unit, onFail: (code: String?, msg: String?) -> Unit) {
        // The success and fail lambdas run before the log line. The tokenError branch ignores the
        // caller's lambdas and logs the value it receives.
        model.fetchOrganization(
            success = {
                onSuccess()
                Log.w(TAG, "checkOrganization: success")
            },
            fail = { code: String?, msg: String? ->
                onFail(code, msg)
                Log.w(
                    TAG,
                    "checkOrganization() called with: code = $code, msg = $msg"
                )
            },
            tokenError = {
                logout()
                Log.w(TAG, "checkOrganization() it=$it")
            })
    }

    private fun modifyPwd() {
        // The account's phone number is passed to the password screen as its identifier.
        val sip = SipUtils.fetchPhoneNum()
        ModifyPwdActivity.goToModify(requireActivity(), sip)
    }

    override fun onResume() {
        super.onResume()
        // If getSipSdkVersion yields null or an empty string, this check passes again and the
        // lookup repeats on the next resume.
        if (TextUtils.isEmpty(mSdkVersion)) {
            mSdkVersion = AppUtils.getSipSdkVersion()
            // Fills the app_version_name format string with the app's version name, then appends
            // two spaces, "SDK:" and the cached SDK version.
            binding.versionTv.text = String.format(App.app.resources.getString(R.string.app_version_name), SipUtils.getVersionName(App.app)) + "  SDK:" + mSdkVersion
        }
    }

    companion object {
        const val TAG = "MeFragment"
        /**
         * Takes no arguments and always returns a new fragment.
         */
        fun instance(): MeFragment {
            return MeFragment()
        }
    }
}
