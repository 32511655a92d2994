/*
 * Handles login by account and password. initView restores the area, the account and, when the
 * save flag is set, the password from SipUtils. The save and agree toggles flip stored preferences
 * and redraw their icons. Login starts from the button or the keyboard's done action, and it and
 * the other entry points pass checkCanClick first. login() checks two special account values
 * before anything else. It then validates the agreement, account, area, password and network in
 * turn before calling LoginModel. Success sets mainOk and hands over to MainActivity. The server
 * menu stores a new base URL through HttpConstant, and switched() points log uploads at it.
 */
package cn.evdelin.main.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.inputmethod.EditorInfo
import app.ui.listeners.TextViewUtils
import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.c.Constants
import cn.evdelin.main.databinding.ActivityLoginBinding
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.me.ModifyPwdActivityLogin
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.CommonUtils
import cn.evdelin.main.utils.KeyboardUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.main.utils.SipUtils.setDClickListener
import cn.evdelin.service.log.LogReport
import cn.evdelin.service.manager.VCallManager
import com.evdelin.common.App
import com.evdelin.common.utils.fetchRes
import com.evdelin.common.utils.getStrings
import com.evdelin.common.utils.toWeb
import com.jaeger.library.StatusBarUtil
import com.kongzue.dialogx.dialogs.BottomMenu
import com.kongzue.dialogx.dialogs.InputDialog

/**
 * Account and password login. Typed as the account, Constants.CODE_INIT_URL picks the server the
 * app talks to and Constants.CODE_UPLOAD_LOG uploads the log.
 */
class LoginActivity : BaseActivity() {

    private var _binding: ActivityLoginBinding? = null
    private val binding get() = _binding!!

    private val model by lazy { getViewModel(LoginModel::class.java) }

    /** Set once the login succeeded, so no further tap starts anything while the screen closes. */
    private var mainOk = false

    /**
     * Whether the password is shown as plain text; hideFl flips it through showPwd.
     */
    private var mPwdShown = false

    override fun setContentLayout() {
        _binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // The version name fills R.string.app_version_name as its format argument.
        binding.versionTv.text = String.format(getStrings(R.string.app_version_name), SipUtils.getVersionName(App.app))
        binding.areaEt.setText(SipUtils.fetchUserArea())
        binding.nameEt.setText(SipUtils.fetchAgentNum())
        // The password is restored only when the save flag is set; otherwise the field starts
        // empty.
        if (SipUtils.fetchSavePwd()) {
            binding.pwdEt.setText(SipUtils.fetchPWD())
        }
        showChecked(binding.saveView, SipUtils.fetchSavePwd())
        showChecked(binding.agreeView, SipUtils.fetchAgreePrivate())
        // The screen always opens with the password masked.
        showPwd(false)

        // gotoPrivate builds text whose link opens the private policy URL; LinkMovementMethod lets
        // that link receive taps.
        binding.privateTv.text = CommonUtils.gotoPrivate { toWeb(HttpConstant.fetchPrivateUrl()) }
        binding.privateTv.movementMethod = LinkMovementMethod.getInstance()
        binding.clearFl.setDClickListener { binding.nameEt.setText("") }
        binding.hideFl.setDClickListener { showPwd(!mPwdShown) }
        binding.saveFl.setDClickListener {
            // Each tap flips the stored flag and redraws the icon from the new value, so the two
            // always agree.
            val save = !SipUtils.fetchSavePwd()
            SipUtils.saveSavePwd(save)
            showChecked(binding.saveView, save)
        }
        binding.agreeFl.setDClickListener {
            val agree = !SipUtils.fetchAgreePrivate()
            SipUtils.saveAgreePrivate(agree)
            showChecked(binding.agreeView, agree)
        }
        binding.loginBtn.setDClickListener {
            if (checkCanClick()) {
                login()
            }
        }
        binding.pwdEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // The keyboard is hidden even when checkCanClick then blocks the login.
                KeyboardUtils.hideSoftInput(this)
                if (checkCanClick()) {
                    login()
                }
                // Only the done action is consumed; others return false and keep their default
                // handling.
                true
            } else {
                false
            }
        }
        binding.codeLoginTv.setDClickListener {
            if (checkCanClick()) {
                CodeLoginActivity.toLogin(this)
                // The code-login screen replaces this one instead of stacking on it.
                finish()
            }
        }
        binding.forgetPwdTv.setDClickListener {
            if (checkCanClick()) {
                // Unlike the code-login tap, this one keeps the login screen open beneath.
                ModifyPwdActivityLogin.goToModify(this)
            }
        }
    }

    /**
     * False while a request shows progress or after a successful login, so repeated taps start
     * nothing further.
     */
    private fun checkCanClick(): Boolean = !mainOk && !binding.progress.isLoadingShow()

    private fun showChecked(view: android.view.View, checked: Boolean) {
        // The same two images mark the save and agree boxes and the password eye.
        view.background = fetchRes(if (checked) R.mipmap.pwd_yes else R.mipmap.pwd_no)
    }

    private fun showPwd(shown: Boolean) {
        mPwdShown = shown
        binding.pwdEt.transformationMethod =
            if (shown) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // Changing the transformation method can move the cursor, so it is put back at the end.
        binding.pwdEt.setSelection(binding.pwdEt.text.length)
        binding.hideView.setImageDrawable(fetchRes(if (shown) R.mipmap.pwd_yes else R.mipmap.pwd_no))
    }

    private fun login() {
        val account = TextViewUtils.getTrimmedText(binding.nameEt)
        val area = TextViewUtils.getTrimmedText(binding.areaEt)
        val pwd = TextViewUtils.getTrimmedText(binding.pwdEt)
        // The special accounts are checked before agreement and the empty checks, so they work
        // without agreeing or typing a password.
        if (TextUtils.equals(account, Constants.CODE_INIT_URL)) {
            showUrlMenu()
            return
        }
        if (TextUtils.equals(account, Constants.CODE_UPLOAD_LOG)) {
            VCallManager.INSTANCE.writeLog(TAG, "login,输入了日志上传号码,上传日志")
            model.uploadLog()
            return
        }
        when {
            // Only the first failing condition alerts; with both the account and the password
            // empty, only the account message shows.
            !SipUtils.fetchAgreePrivate() -> AlertTools.alert("请先阅读并同意协议")
            TextUtils.isEmpty(account) -> AlertTools.alert("账号不能为空")
            TextUtils.isEmpty(area) -> AlertTools.alert("区号不能为空")
            TextUtils.isEmpty(pwd) -> AlertTools.alert("密码不能为空")
            !AppUtils.isConnected() -> AlertTools.alert(getStrings(R.string.no_net_tips))
            else -> {
                binding.progress.showLoading()
                model.login(true, account, area, pwd, null, null, {
                    binding.progress.hideLoading()
                    // Set before navigating, so checkCanClick blocks taps while the screen closes.
                    mainOk = true
                    MainActivity.toMain(this)
                    finish()
                }, { code, msg ->
                    binding.progress.hideLoading()
                    // A failure leaves mainOk false, so the form stays usable for another try.
                    showErrorAlert(code, msg)
                })
            }
        }
    }

    /** The server the app talks to: one of the three named ones, or an address typed in. */
    private fun showUrlMenu() {
        // The order of the entries matters: indexes 0 to 2 pass straight to changeWebUrl, and
        // index 3 opens the custom-address input.
        BottomMenu.show(arrayOf("开发环境", "测试环境", "正式环境", "自定义地址"))
            .setTitle("当前服务器:" + HttpConstant.fetchBaseUrlObc())
            .setOnMenuItemClickListener { _, text, index ->
                onUrlMenuItemClick(text, index)
                false
            }
    }

    private fun onUrlMenuItemClick(text: CharSequence?, index: Int) {
        VCallManager.INSTANCE.writeLog(TAG, "onUrlMenuItemClick,切换服务器:$text")
        if (index < 3) {
            HttpConstant.changeWebUrl(index)
            switched()
            return
        }
        // The input starts with the current base URL.
        InputDialog.show("自定义地址", "例如 http://127.0.0.1:8090/", "确定", "取消", HttpConstant.fetchBaseUrlObc())
            .setOkButton { _, _, input ->
                val url = input?.trim().orEmpty()
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    HttpConstant.changeWebUrl(3, if (url.endsWith("/")) url else "$url/")
                    switched()
                    // False lets the dialog close once the address is stored.
                    false
                } else {
                    AlertTools.alert("请输入以http://或https://开头的地址")
                    // True keeps the dialog open, so the address can be corrected.
                    true
                }
            }
    }

    /** The server just stored: log uploads follow it, as App sets them at its start. */
    private fun switched() {
        LogReport.INSTANCE.setLogUrl(HttpConstant.fetchLogUploadUrl())
        AlertTools.alert("已切换到" + HttpConstant.fetchBaseUrlObc())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released in onDestroy; the login callbacks reach binding through the activity.
        _binding = null
    }

    companion object {
        const val TAG = "LoginActivity"

        /**
         * No flags are set, so the caller's task is used; CallFragment passes its activity here.
         */
        fun toLogin(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }
}
