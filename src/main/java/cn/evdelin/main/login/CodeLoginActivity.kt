/*
 * Phone-number sign-in screen where the user asks for an SMS verification code and then logs in
 * with it. initView wires the buttons, and the send-code path checks the phone and area fields
 * before calling model.sendCode4Phone, whose success starts a countdown on the send button. login
 * runs its checks, shows the progress view and calls model.login, and success opens MainActivity.
 * Seconds left on the countdown are tracked in mCurrentLeftTime, saved through SipUtils in
 * onDestroy unless login succeeded, and resumed by the next initView. The binding is valid only
 * between setContentLayout and onDestroy.
 */
package cn.evdelin.main.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import app.ui.listeners.TextViewUtils
import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivityCodeLoginBinding
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.CommonUtils
import cn.evdelin.main.utils.KeyboardUtils
import cn.evdelin.main.utils.SipUtils
import com.jaeger.library.StatusBarUtil
import com.evdelin.common.utils.fetchRes
import com.evdelin.common.utils.getStrings
import com.evdelin.common.utils.isPhone
import com.evdelin.common.utils.toWeb

class CodeLoginActivity : BaseActivity() {
    /**
     * Set in setContentLayout and cleared in onDestroy; the binding getter throws through !! if
     * read outside that window.
     */
    private var _binding: ActivityCodeLoginBinding? = null
    /**
     * Becomes true once login succeeds, so checkCanClick rejects further taps while the screen is
     * finishing.
     */
    private var mainOk = false
    private val model by lazy { getViewModel(CodeLoginModel::class.java) }

    override fun setContentLayout() {
        _binding = ActivityCodeLoginBinding.inflate(layoutInflater)
        setContentView(_binding!!.root)
    }

    /**
     * Taps act only before a successful login and while no send-code or login request has the
     * progress view showing.
     */
    private fun checkCanClick(): Boolean {
        return !mainOk && !binding.progress.isLoadingShow()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        checkDone()
        val codeTime = SipUtils.fetchCodeTime(SipUtils.CODE_LOGIN_KEY)
        Log.d(TAG, "initView: timeLeft=$codeTime")
        // Resumes a countdown left by an earlier instance; only values above 1 restart it, so a
        // saved 0 or 1 leaves the button enabled.
        if (codeTime > 1) {
            startTimerInit(codeTime)
        }
        binding.areaEt.setText(SipUtils.fetchUserArea())

        StatusBarUtil.setTranslucentForImageView(this, 0, null)

        val title = CommonUtils.gotoPrivate {
            Log.w(TAG, "gotoPrivate: ")
            toWeb(HttpConstant.fetchPrivateUrl())
        }
        binding.privateTv.text = title
        binding.privateTv.movementMethod = LinkMovementMethod.getInstance()

        // This local is captured by the listener lambda, which is created once, so it persists
        // across taps.
        var lastClickTime: Long = 0
        binding.loginBtn.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            val duration = currentTimeMillis - lastClickTime
            lastClickTime = System.currentTimeMillis()
            // Taps within 500 ms of the previous tap are dropped, and the timestamp updates even
            // on dropped taps. So with taps every 400 ms, only the first one gets through.
            if (duration < 500) {
                return@setOnClickListener
            }
            Log.d(TAG, "initView loginBtn: checkCanClick=${checkCanClick()}")
            if (checkCanClick()) {
                login()
            }
        }

        binding.accountLoginTv.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                val duration = currentTimeMillis - lastClickTime
                lastClickTime = System.currentTimeMillis()
                if (duration < 500) {
                    return
                }
                val checkCanClick = checkCanClick()
                Log.d(TAG, "initView accountLoginTv: checkCanClick=$checkCanClick")
                if (checkCanClick) {
                    // Leaving this way does not set mSuccess, so onDestroy still saves the running
                    // countdown.
                    LoginActivity.toLogin(this@CodeLoginActivity)
                    finish()
                }
            }
        })

        // The checkbox image mirrors the persisted agreement flag.
        if (SipUtils.fetchAgreePrivate()) {
            binding.agreeView.background = fetchRes(R.mipmap.pwd_yes)
        } else {
            binding.agreeView.background = fetchRes(R.mipmap.pwd_no)

        }

        binding.agreeFl.setOnClickListener {
            val agreePrivate = SipUtils.fetchAgreePrivate()
            // Flips the stored flag, then shows the image for the new value, which is the opposite
            // of agreePrivate read above.
            SipUtils.saveAgreePrivate(!agreePrivate)
            if (!agreePrivate) {
                binding.agreeView.background = fetchRes(R.mipmap.pwd_yes)
            } else {
                binding.agreeView.background = fetchRes(R.mipmap.pwd_no)

            }
        }


        binding.sendCodeTv.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View?) {
                val currentTimeMillis = System.currentTimeMillis()
                val duration = currentTimeMillis - lastClickTime
                lastClickTime = System.currentTimeMillis()
                if (duration < 500) {
                    return
                }
                val checkCanClick = checkCanClick()
                Log.d(TAG, "initView sendCodeTv: checkCanClick=$checkCanClick")

                // Applies the same field checks as login, minus the code field, and then checks
                // connectivity before requesting a code.
                if (checkCanClick) {
                    val account = TextViewUtils.getTrimmedText(binding.phoneEt)
                    val area = TextViewUtils.getTrimmedText(binding.areaEt)
                    if (TextUtils.isEmpty(account)) {
                        AlertTools.alert("手机号不能为空")
                    } else if (!isPhone(account)) {
                        AlertTools.alert("请输入正确的手机号")
                    } else if (TextUtils.isEmpty(area)) {
                        AlertTools.alert("区号不能为空")
                    } else {
                        if (AppUtils.isConnected()) {
                            sendCode(account, area)
                        } else {
                            AlertTools.alert(getStrings(R.string.no_net_tips))
                        }
                    }
                }
            }
        })

        AppUtils.showSoftInputFromWindow(this, binding.phoneEt)
    }


    private fun checkDone() {
        // Pressing Done on the code field hides the keyboard and calls login directly, not through
        // the button's debounce or checkCanClick.
        binding.codeEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardUtils.hideSoftInput(this)
                login()
                true
            } else {
                false
            }
        }
    }

    /**
     * 登录
     */
    private fun login() {
        // The checks run in order, and the first failure alerts and returns. With the agreement
        // unset, no field is checked.
        if (!SipUtils.fetchAgreePrivate()) {
            AlertTools.alert("请先阅读并同意协议")
            return
        }
        val phone = TextViewUtils.getTrimmedText(binding.phoneEt)
        val area = TextViewUtils.getTrimmedText(binding.areaEt)
        val code = TextViewUtils.getTrimmedText(binding.codeEt)

        if (TextUtils.isEmpty(phone)) {
            AlertTools.alert("手机号不能为空")
            return
        }
        if (!isPhone(phone)) {
            AlertTools.alert("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(area)) {
            AlertTools.alert("区号不能为空")
            return
        }
        if (TextUtils.isEmpty(code)) {
            AlertTools.alert("验证码不能为空")
            return
        }
        if (!AppUtils.isConnected()) {
            AlertTools.alert(getStrings(R.string.no_net_tips))
            return
        }

        // While the progress view shows, checkCanClick returns false until a callback hides it.
        binding.progress.showLoading()
        model.login(false, null, area, null, phone, code, {
            binding.progress.hideLoading()
            // mainOk blocks taps. The stored countdown is reset to 0 so a later initView starts no
            // timer. mSuccess stops onDestroy from overwriting that 0.
            this.mainOk = true
            SipUtils.saveCodeTime(SipUtils.CODE_LOGIN_KEY, 0)
            mSuccess = true
            MainActivity.toMain(this)
            finish()
        }, { errorCode, errorMsg ->
            binding.progress.hideLoading()
            // One error code gets a wrong-code alert, and every other error goes to showErrorAlert
            // with the code and message as given.
            if (TextUtils.equals("1008002", errorCode)) {
                AlertTools.alert("验证码错误")
            } else {
                showErrorAlert(errorCode, errorMsg)
            }
        })
    }

    /**
     * 发送验证码
     */
    private fun sendCode(phone: String, area: String) {
        binding.progress.showLoading()
        // The success callback starts the countdown. The error callback alerts, with its own
        // rate-limit message for one code. The third callback hides the progress view and calls
        // logout.
        model.sendCode4Phone(phone, area, {
            startTimer()
            binding.progress.hideLoading()
        }, { errorCode, errorMsg ->
            binding.progress.hideLoading()
            if (TextUtils.equals("1008001", errorCode)) {
                AlertTools.alert("发送验证码超过次数限制,请稍后发送")
            } else {
                showErrorAlert(errorCode, errorMsg)
            }
        }, {
            binding.progress.hideLoading()
            logout()
        })
    }

    private fun startTimer() {
        // The button stays disabled while counting. Each tick shows "<n>s" and records n, and the
        // finish callback restores the label and re-enables the button.
        binding.sendCodeTv.isEnabled = false
        model.startTimer({
            Log.d(TAG, "startTimer() called,time=$it")
            mCurrentLeftTime = it
            binding.sendCodeTv.text = "${it}s"
        }) {
            binding.sendCodeTv.text = "获取验证码"
            binding.sendCodeTv.isEnabled = true
        }
    }

    /**
     * Works like startTimer but counts from a restored number of seconds through
     * model.startTimerInit.
     */
    private fun startTimerInit(initTime: Int) {
        binding.sendCodeTv.isEnabled = false
        model.startTimerInit(initTime, {
            Log.d(TAG, "startTimer() called,time=$it")
            mCurrentLeftTime = it
            binding.sendCodeTv.text = "${it}s"
        }) {
            binding.sendCodeTv.text = "获取验证码"
            binding.sendCodeTv.isEnabled = true
        }
    }

    // 当前定时器剩余时间
    private var mCurrentLeftTime = 0
    /**
     * Set only in the login success callback; it decides whether onDestroy persists the countdown.
     */
    private var mSuccess = false

    override fun onDestroy() {
        super.onDestroy()
        // For example, leaving while "37s" shows saves 37, and the next initView sees 37 > 1 and
        // resumes from 37.
        if (!mSuccess) {
            SipUtils.saveCodeTime(SipUtils.CODE_LOGIN_KEY, mCurrentLeftTime)
        }
        _binding = null
    }

    private val binding get() = _binding!!

    companion object {
        const val TAG = "CodeLoginActivity"

        /**
         * Starts the screen with a plain explicit Intent and no extra flags.
         */
        fun toLogin(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    CodeLoginActivity::class.java
                )
            )
        }
    }

}
