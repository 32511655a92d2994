/*
 * Base screen that runs a fixed startup order: layout, optional EventBus registration, initView,
 * then initData. It logs each lifecycle step through VCallManager, and when onDestroy finds
 * ActivityStackManager reporting no activities left, it releases the shared call and music
 * services and ends the process. It also hides the soft keyboard on taps outside a focused
 * EditText, builds ViewModels with the application factory, and offers logout. For the
 * record-audio permission, checkPermission runs the action at once when it is granted. Otherwise
 * getPermissions shows an explanation, getPermissionsReal asks the system, and a refusal leads
 * back to the explanation or to the app settings.
 */
package cn.evdelin.main.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.evdelin.main.call.CallInActivity
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.player.MusicPlayerUtils
import cn.evdelin.main.player.UUHandler
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.manager.VCallManager
import com.kongzue.dialogx.dialogs.MessageDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent
import com.evdelin.common.App
import com.evdelin.common.log.HttpLogHandler
import com.evdelin.common.utils.ActivityStackManager
import org.greenrobot.eventbus.EventBus
import kotlin.system.exitProcess

abstract class BaseActivity : AppCompatActivity(){
    companion object{
        const val TAG = "BaseActivity"
    }

    private val mHandler = UUHandler(
        this
    ) { }

    /**
     * 设置布局，由子类实现
     */
    abstract fun setContentLayout()

    /**
     * 是否使用 EventBus
     */
    open fun isEventBusEnabled(): Boolean {
        // Only CallInActivity instances and their subclasses get true by default, so any other
        // screen must override this to receive events; the same answer decides both registration
        // in onCreate and unregistration in onDestroy.
        return this is CallInActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VCallManager.INSTANCE.writeLog(TAG,"onCreate,进入"+this::class.java.simpleName+"页面,onCreate")
        // The layout is set before initView and initData, so subclasses can look up views in
        // either of them.
        setContentLayout()
        // The isRegistered check keeps the same instance from being registered twice.
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initView()
        initData()
        Log.w(TAG, "BaseActivity onCreate: activitySize=${ActivityStackManager.instance.activitySize()},THIS=${this::class.java.simpleName}" )
    }

    override fun onDestroy() {
        super.onDestroy()
        VCallManager.INSTANCE.writeLog(TAG,"name=${this::class.java.simpleName},onDestroy")
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        val activitySize = ActivityStackManager.instance.activitySize()
        VCallManager.INSTANCE.writeLog(TAG,"onDestroy,退出"+this::class.java.simpleName+"页面,activitySize="+activitySize)
        // Any remaining activity means the app keeps running; teardown and process exit happen
        // only when the count read here is zero.
        if (ActivityStackManager.instance.activitySize()!=0){
            return
        }
        // 最后一个页面关闭时释放资源并结束进程
        MobclickAgent.onKillProcess(this)
        HttpLogHandler.getInstance().unregister()
        VCallManager.INSTANCE.release()
        MusicPlayerUtils.INSTANCE.release()
        // exitProcess ends the process, so nothing after it runs; every release call above must
        // come before it.
        exitProcess(0)
    }

    /**
     * 初始化 view
     */
    open fun initView(){}

    override fun onPause() {
        super.onPause()
        VCallManager.INSTANCE.writeLog(TAG,"name=${this::class.java.simpleName},onPause")
    }

    override fun onResume() {
        super.onResume()
        VCallManager.INSTANCE.writeLog(TAG,"name=${this::class.java.simpleName},onResume")
    }

    override fun onStop() {
        super.onStop()
        VCallManager.INSTANCE.writeLog(TAG,"name=${this::class.java.simpleName},onStop")
    }

    /**
     * 初始化数据
     */
    open fun initData() {

    }

    // 使用 dispatchTouchEvent 点击其他位置的时候，关闭键盘
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // A tap counts as outside when it falls beyond the EditText's on-screen rectangle; e.g.
        // left 100 and width 200 give right 300, so a tap at x=350 returns true. A focused view
        // that is not an EditText returns false, so the keyboard stays.
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationOnScreen(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return event.x < left || event.x > right || event.y < top || event.y > bottom
        }

        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture; the
        // event is always passed on to super, so the tap still reaches its target.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus

            if (v != null && isShouldHideInput(v, ev)) {
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    open fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        // The ViewModel is scoped to this activity, so repeated calls with the same class return
        // the same instance while the activity lives.
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(App.getApp())
        return ViewModelProvider(this, factory).get(modelClass)
    }


    /**
     * A non-empty message wins; otherwise the code is appended to the generic text, e.g. code
     * "500" gives "系统繁忙，请稍后再试code500". Null counts as empty for both.
     */
    fun showErrorAlert(code: String?, message: String?) {
        if (TextUtils.isEmpty(message)) {
            if (TextUtils.isEmpty(code)) {
                AlertTools.alert("系统繁忙，请稍后再试")
            } else {
                AlertTools.alert("系统繁忙，请稍后再试code$code")
            }
        } else {
            AlertTools.alert(message.toString())
        }
    }

    /**
     * 退出登陆
     */
    fun logout() {
        // Listeners are removed and the registration flag is cleared before unregistering and
        // clearing SIP data, and only then does the login screen open.
        VCallManager.INSTANCE.writeLog(TAG,"logout_退出登录")
        MusicPlayerUtils.INSTANCE.removeAllListener()
        App.getApp().mRegisterSuccess = false
        VCallManager.INSTANCE.unRegister()
        SipUtils.clearAll()
        goToLoginWithClear()
    }

    private fun goToLoginWithClear() {
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every existing activity in the task, so back cannot
        // return to a logged-in screen.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)

    }

    /**
     * A dialog that only its buttons close: ok or cancel runs, then onFinish once it has gone.
     */
    fun showDialog(title: String, msg: CharSequence, ok: () -> Unit, cancel: () -> Unit, onFinish: () -> Unit) {
        // Each listener returns false, which lets the dialog close after its button's action has
        // run.
        MessageDialog.show(title, msg, "同意", "不同意")
            .setOkButtonClickListener { _, _ ->
                ok()
                false
            }
            .setCancelButtonClickListener { _, _ ->
                cancel()
                false
            }
            .setCancelable(false)
            .setDialogLifecycleCallback(BaseActivityShowDialogCallback(onFinish))
    }

    /**
     * Whatever msg says, the cancel button always shows the same warning about voice calls being
     * unavailable.
     */
    fun showPermission(msg: String, okClickListener: () -> Unit){

        MessageDialog.show("权限说明", msg, "确定", "取消")
            .setOkButtonClickListener { _, _ ->
                okClickListener()
                false
            }
            .setCancelButtonClickListener { _, _ ->
                AlertTools.alert("录音权限未开启,您将无法使用语音通话功能")
                false
            }
            .setCancelable(false)
    }

    fun checkPermission(func: () -> Unit) {
        // Below API 23, permissions are granted at install time, so func runs without asking.
        if (Build.VERSION.SDK_INT >= 23) {
            //不需要监听权限结果 用 isGranted()
            //需要监听权限结果 用 requestEach() 返回 Permission
            val rxPermissions = RxPermissions(this)
            // isGranted only checks the current state and never prompts the user.
            if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)){
                Log.d(TAG, "checkPermission: ok0")
                func()
            }else{
                getPermissions(func)
            }
        } else {
            func()
        }
    }

    /**
     * 先弹窗说明，再通过rxpermission获取录音权限
     */
    private fun getPermissions(func: () -> Unit) {
        // Confirming leads to the system request; cancelling only shows a warning, and func never
        // runs.
        MessageDialog.show("权限说明", "录音权限是语音通话的必须权限,是否开启?", "确定", "取消")
            .setOkButtonClickListener { _, _ ->
                getPermissionsReal(func)
                false
            }
            .setCancelButtonClickListener { _, _ ->
                AlertTools.alert("录音权限未开启,您将无法使用语音通话功能")
                false
            }
            .setCancelable(false)
    }

    /**
     * 请求录音权限
     */
    @SuppressLint("CheckResult")
    private fun getPermissionsReal(func: () -> Unit) {
        // With a single permission, requestEach emits one result. If it was denied but can still
        // be asked for, the flow loops back to the explanation dialog. If it was denied for good,
        // only the app settings can grant it. A stream error shows an alert instead.
        RxPermissions(this)
            .requestEach(Manifest.permission.RECORD_AUDIO)
            .subscribe({ result ->
                if (result.granted) {
                    func()
                    Log.d(TAG, "getPermissions: 1")
                } else if (result.shouldShowRequestPermissionRationale) {
                    // 用户已经拒绝过权限，但可以再次请求
                    Log.d(TAG, "getPermissions: 2")
                    showPermission("录音权限是语音通话的必须权限"){
                        getPermissions(func)
                    }
                } else {
                    Log.d(TAG, "getPermissions: 3")
                    showPermission("请在设置中打开录音权限"){
                        AppUtils.OpenAppSetting(this)
                    }
                }
            }, {
                AlertTools.alert("请求权限异常,请重新打开app")
            })
    }

}
