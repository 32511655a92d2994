/*
 * Hosts the main screen: a four-tab ViewPager, plus this activity acting as the phone listener for
 * VCallManager. initView builds the tabs and fires IP, token and update requests through
 * MainModel. initData registers the listener and the phone, and schedules the notification and
 * overlay prompts. Listener callbacks keep App.app.mRegisterSuccess in step and launch
 * CallInActivity for incoming calls. EventBus handlers switch tabs, force a token request or hand
 * notification text to FloatingButtonService.
 */
package cn.evdelin.main.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.annotation.RequiresApi
import androidx.viewpager.widget.ViewPager
import cn.evdelin.main.R
import cn.evdelin.main.address.OutCallFragment
import cn.evdelin.main.address.RecordFragment
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.base.BaseFragment
import cn.evdelin.main.bean.GoRecordEvent
import cn.evdelin.main.c.Constants
import cn.evdelin.main.call.CallFragment
import cn.evdelin.main.call.CallInActivity
import cn.evdelin.main.databinding.ActivityMainBinding
import cn.evdelin.main.me.MeFragment
import cn.evdelin.main.push.FloatingButtonService
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.manager.IVCallCallListener
import cn.evdelin.service.manager.VCallManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaeger.library.StatusBarUtil
import com.kongzue.dialogx.dialogs.MessageDialog
import com.evdelin.common.App
import com.evdelin.common.bean.LoginForceCheckTokenEvent
import com.evdelin.common.bean.NotificationEvent
import com.evdelin.common.utils.NotificationUtils
import com.evdelin.common.utils.UMengHelper
import com.evdelin.common.utils.toWeb
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = Constants.PATH_ACTIVITY_MAIN)
class MainActivity : BaseActivity(), IVCallCallListener {

    /**
     * Valid only between setContentLayout and onDestroy; the getter below throws if it is read
     * while this is null.
     */
    private var _binding : ActivityMainBinding? = null

    private val binding: ActivityMainBinding get() = _binding!!

    /**
     * While non-null and not disposed, the exit window is open, and onBackPressed treats the next
     * press as a real exit.
     */
    private var exitDisposable: Disposable? = null

    private val model by lazy { getViewModel(MainModel::class.java) }

    /**
     * The insertion order fixes the tab indices used throughout: 0 OutCallFragment, 1
     * RecordFragment, 2 CallFragment (the dial pad, shown first) and 3 MeFragment.
     */
    private val fragments: ArrayList<BaseFragment> by lazy {
        val fragments: ArrayList<BaseFragment> = ArrayList()
        fragments.add(OutCallFragment.instance())
        fragments.add(RecordFragment.instance())
        fragments.add(CallFragment.instance())
        fragments.add(MeFragment.instance())
        return@lazy fragments
    }

    override fun setContentLayout() {
        _binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)
    }


    override fun onResume() {
        super.onResume()
        checkToken()
    }

    private fun checkToken() {
        // onResume and initView both call this; the saved time lets SipUtils throttle repeated
        // token requests across resumes.
        if (!SipUtils.shouldCheckToken()) {
            Log.d(TAG, "checkToken: 无需checkToken")
            return
        }
        Log.d(TAG, "checkToken: 执行checkToken")
        SipUtils.saveCheckTokenTime()
        // The callback passed here logs the user out; when it fires is decided inside
        // MainModel.requestToken.
        model.requestToken {
            logout()
        }
    }

    private fun checkUpdate() {
        // force picks the dialog: true shows a prompt the user cannot dismiss, false shows an
        // optional one; errors are ignored.
        model.checkUpdate(success = { force, url, remarks ->
            if (force) {
                showForce(url, remarks)
            } else {
                showCommonDialog(url, remarks)
            }
        }, error = {

        })
    }

    private fun showForce(url: String, remarks: String?) {
        MessageDialog.show(
            "版本更新",
            if (TextUtils.isEmpty(remarks)) "修改bug,优化体验" else remarks!!, "立即升级",
        ).apply {
            isCancelable = false
        }.setOkButtonClickListener { _: MessageDialog, _: View ->
            VCallManager.INSTANCE.writeLog(
                TAG,
                "showForce,强制更新url=${url},remarks=${remarks},点击确认去浏览器更新."
            )
            url.toWeb()
            // Returning true keeps the dialog open after the browser is launched, and isCancelable
            // is false, so a forced update never lets the user back into the app.
            true
        }
    }

    private fun showCommonDialog(url: String, remarks: String?) {
        MessageDialog.show(
            "版本更新",
            if (TextUtils.isEmpty(remarks)) "修改bug,优化体验" else remarks!!, "确定", "取消"
        ).setOkButtonClickListener { _: MessageDialog, _: View ->
            VCallManager.INSTANCE.writeLog(
                TAG,
                "showCommonDialog,推荐更新url=${url},remarks=${remarks},点击确认去浏览器更新."
            )
            url.toWeb()
            // Returning false lets the dialog close after the browser opens, so a recommended
            // update can be skipped.
            false
        }.setCancelButtonClickListener { _: MessageDialog, _: View ->
            VCallManager.INSTANCE.writeLog(
                TAG,
                "showCommonDialog,推荐更新url=${url},remarks=${remarks},用户忽略了本次更新."
            )
            false
        }
    }

    override fun initData() {
        // Posted on the ViewPager with a 300 ms delay, so the permission prompts start on the main
        // thread after the current setup code returns.
        binding.viewPager.postDelayed({ checkNotice() }, 300)
        VCallManager.INSTANCE.addPhoneListener(this)
        model.registerPhone()
        // mFirstRegister is only ever set true, and only here; it enables the extra registerPhone
        // call in onPageSelected.
        mFirstRegister = true
    }

    override fun onBackPressed() {
        // A timer subscription reports isDisposed once it completes. A first press, or any press
        // more than 2500 ms after the last toast, shows the toast and starts a new timer. A second
        // press inside the window exits and clears the subscription.
        if (exitDisposable == null || exitDisposable?.isDisposed == true) {
            AlertTools.alert(getString(R.string.toast_exit))
            exitDisposable = Observable.timer(2500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { }
        } else {
            super.onBackPressed()
            exitDisposable?.dispose()
            exitDisposable = null
        }
    }

    private fun checkNotice() {
        // If notifications are off, only the notification prompt is shown and the overlay check is
        // skipped on this run.
        if (NotificationUtils.isNotifyEnabled(App.app)) {
            VCallManager.INSTANCE.writeLog(TAG, "onResume 开启了通知")
            checkAlertPermission()
        } else {
            VCallManager.INSTANCE.writeLog(TAG, "onResume 没有开启通知")
            showNotificationPermission {
                NotificationUtils.jumpNoticeSetting(this)
            }
        }
    }

    private fun checkAlertPermission() {
        if (AppTools.checkAlertPermission()) {
            VCallManager.INSTANCE.writeLog(
                TAG,
                "startFloatingButtonService,开启了悬浮窗权限."
            )
        } else {
            VCallManager.INSTANCE.writeLog(
                TAG,
                "startFloatingButtonService,没有开启悬浮窗权限."
            )
            showAlertPermission {
                // startFloatingButtonService needs API 23 for Settings.canDrawOverlays; below
                // that, confirming the dialog does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startFloatingButtonService()
                }
            }
        }
    }

    override fun initView() {
        // Retries device-token registration whenever UMengHelper.mSuccess is false; otherwise it
        // only logs.
        if (!UMengHelper.mSuccess) {
            VCallManager.INSTANCE.writeLog(
                "UMengHelper",
                "initView,友盟注册deviceToken失败,重新注册."
            )
            UMengHelper.regDeviceToken(App.app)
        } else {
            VCallManager.INSTANCE.writeLog(
                "UMengHelper",
                "initView,友盟注册deviceToken成功,无需注册."
            )
        }
        // Reset here so the flag stays false until onRegistration reports code 200.
        App.app.mRegisterSuccess = false
        model.requestIp()
        checkToken()
        checkUpdate()
        Log.d(
            TAG,
            "initView() called,register=${App.app.mRegisterSuccess}"
        )
        StatusBarUtil.setLightMode(this)
        binding.viewPager.adapter = MainFragmentAdapter(supportFragmentManager, fragments)
        // A limit of 4 covers every other page, so all four fragments stay alive across tab
        // switches.
        binding.viewPager.offscreenPageLimit = 4
        binding.tabLayout.setupWithViewPagers(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Only index 3 (MeFragment) gets a dark status bar; every other tab uses light
                // mode.
                if (position == 3) {
                    //我的
                    StatusBarUtil.setDarkMode(this@MainActivity)
                } else {
                    Log.d(TAG, "onPageSelected() called with: position = $position")
                    StatusBarUtil.setLightMode(this@MainActivity)
                }
                // Selecting the dial pad re-registers the phone once initData has set
                // mFirstRegister.
                if (position == 2 && mFirstRegister) {
                    Log.d(TAG, "onPageSelected: 点击了拨号盘页面,注册一下")
                    model.registerPhone()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // Starts on CallFragment at index 2 and skips the scroll animation.
        binding.viewPager.setCurrentItem(2, false)
    }

    private fun showNotificationPermission(function: () -> Unit) {
        MessageDialog.show("提示", "为了能够收到来电提醒,需要您打开通知", "确定", "取消")
            .apply {
                // Confirming runs the caller's action. Both listeners return false, so either
                // button closes the dialog, and isCancelable false makes these buttons the only
                // way out.
                setOkButtonClickListener { _, _ ->
                    function()
                    false
                }
                setCancelButtonClickListener { _, _ -> false }
                isCancelable = false
            }


    }

    private fun showAlertPermission(function: () -> Unit) {
        MessageDialog.show("权限说明", "为了能够在手机桌面收到来电提醒,需要您打开悬浮窗权限", "确定", "取消")
            .apply {
                setOkButtonClickListener { _, _ ->
                    function()
                    false
                }
                setCancelButtonClickListener { _, _ -> false }
                isCancelable = false
            }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun startFloatingButtonService() {
        // android版本大于23 没有权限就去申请
        if (!Settings.canDrawOverlays(this)) {
            VCallManager.INSTANCE.writeLog(
                TAG,
                "startFloatingButtonService,美欧开启了悬浮窗权限,去请求."
            )
            startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:$packageName")
                ), 0
            )
            return
        } else {
            VCallManager.INSTANCE.writeLog(
                TAG,
                "startFloatingButtonService,开启了悬浮窗权限."
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        // Drops the listener added in initData, so VCallManager no longer calls into this
        // destroyed activity.
        VCallManager.INSTANCE.removePhoneListener(this)
    }


    override fun isEventBusEnabled() = true

    override fun onCallState(callStateCode: Int, callStatusCode: Int) {
        VCallManager.INSTANCE.writeLog(
            TAG,
            "onCallState() called with: callStateCode = $callStateCode, callStatusCode = $callStatusCode"
        )

    }


    override fun onRegistration(code: Int) {
        VCallManager.INSTANCE.writeLog(TAG, "onRegistration code = $code")
        // Only 200 counts as registered. For example, code 403 sets the flag false and, if the
        // dial pad tab is showing, toasts "403". It then logs the SIP port and the connectivity
        // state.
        App.app.mRegisterSuccess = code == 200
        Log.d(TAG, "onRegistration,code=$code")
        if (code != 200) {
            if (binding.viewPager.currentItem == 2) {
                //当前在拨号界面,弹toast
                AlertTools.alert(code.toString())
            }
            val network = AppUtils.isConnected()
            VCallManager.INSTANCE.writeLog(
                TAG,
                "onRegistration,code = $code,port=${SipUtils.fetchSipPort()},网络连接=${network}"
            )
        }
    }

    override fun onIncomingCall(displayName: String?, callID: Int) {
        Log.d(TAG, "onIncomingCall() called with: displayName = $displayName, callID = $callID")
        // A null display name is passed on as an empty string.
        CallInActivity.start(this, displayName ?: "")
    }

    override fun onMessage(msg: String) {
        Log.d(TAG, "onMessage() called with: msg = $msg")
    }

    override fun onUploadLogResult(tag: String?, resultCode: Int) {
        Log.d(TAG, "onUploadLogResult() called with: tag = $tag, resultCode = $resultCode")
    }

    private var mFirstRegister = false

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent and a missing extra both count as false; only true switches to the record
        // tab at index 1.
        val fromPush = intent?.getBooleanExtra("push", false) ?: false
        Log.d(TAG, "onNewIntent: fromPush=$fromPush")
        if (fromPush) {
            //从推送点进来的,跳转到通话记录页面
            binding.viewPager.setCurrentItem(1, false)
        }
    }

    companion object {
        const val TAG = "MainActivity"
        /**
         * Launches with no extras, so no push flag is present for onNewIntent.
         */
        fun toMain(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            context.startActivity(intent)
        }
    }


    /**
     * Being sticky, this also receives an event that was posted before this activity subscribed.
     * It bypasses the shouldCheckToken throttle, and its callback is empty, so nothing happens
     * where checkToken would call logout().
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onLoginForceCheckTokenEvent(event: LoginForceCheckTokenEvent) {
        //登录成功之后主动调用checkToken
        VCallManager.INSTANCE.writeLog(
            TAG,
            "onLoginForceCheckTokenEvent 登录成功,强制请求token接口"
        )
        model.requestToken {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoRecordEvent(event: GoRecordEvent) {
        // Jumps to RecordFragment at index 1, the same tab a push intent opens.
        binding.viewPager.setCurrentItem(1, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationEvent(event: NotificationEvent) {
        // Copies the event's title and msg into extras and starts FloatingButtonService with them.
        val intent = Intent(this, FloatingButtonService::class.java)
        intent.putExtra("title", event.title)
        intent.putExtra("msg", event.msg)
        startService(intent)

    }

}
