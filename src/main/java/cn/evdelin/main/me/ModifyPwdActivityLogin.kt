/*
 * Screen for changing the account password by phone while signed in: it prefills the phone from
 * the launching intent, requests a verification code, then submits the new password with that code
 * through ModifyPwdModel. Each tap is checked locally before the model is called, and every model
 * call takes a success callback, an error callback and a trailing callback that logs out. While a
 * countdown runs, the send-code button is disabled. Its remaining seconds are kept in
 * mCurrentLeftTime, written to SipUtils in onDestroy unless the change succeeded, and resumed by
 * initView on the next open.
 */
package cn.evdelin.main.me

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import app.ui.listeners.TextViewUtils
import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivityModifyPwdLoginBinding
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import com.jaeger.library.StatusBarUtil
import com.evdelin.common.utils.getStrings
import com.evdelin.common.utils.isPhone

//修改密码(登录中)
class ModifyPwdActivityLogin : BaseActivity() {

    companion object {
        /**
         * A null phone is allowed; initView turns a missing extra into empty text.
         */
        fun goToModify(context: Context, phone: String? = null) {
            context.startActivity(Intent(context, ModifyPwdActivityLogin::class.java).apply {
                putExtra("phone", phone)
            })
        }
    }

    private var _binding: ActivityModifyPwdLoginBinding? = null
    /**
     * Throws if used before setContentLayout inflates the layout or after onDestroy clears it, so
     * initView relies on setContentLayout running first.
     */
    private val binding get() = _binding!!
    /**
     * Last remaining seconds reported by either countdown; onDestroy saves this value.
     */
    private var mCurrentLeftTime = 0
    /**
     * Set only after a successful modify, so onDestroy leaves alone the zero that the success path
     * already saved.
     */
    private var mSuccess = false
    private val model by lazy {
        getViewModel(ModifyPwdModel::class.java)
    }
    override fun initView() {
        //透明状态栏
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // Inside run, this is the Intent, so the activity is named explicitly when the soft
        // keyboard is shown.
        intent?.run {
            val phone = getStringExtra("phone") ?: ""
            binding.phoneEt.setText(phone)
            AppUtils.showSoftInputFromWindow(this@ModifyPwdActivityLogin, binding.phoneEt)
        }
        //保存的倒计时时间
        val fetchCodeTime = SipUtils.fetchCodeTime(SipUtils.LOGIN_FORGET_KEY)
        Log.d("BaseActivity", "initView: timeLeft=$fetchCodeTime")
        // A saved value of 0 (written after success) or 1 does not restart the countdown; 2 or
        // more resumes it.
        if (fetchCodeTime > 1){
            startTimerInit(fetchCodeTime)
        }
        // Tap debounce: a tap within 500 ms of the previous one is ignored. curTime is updated
        // even on ignored taps, so steady rapid tapping stays blocked. The first tap passes
        // because curTime starts at 0.
        binding.loginBtn.setOnClickListener(object : View.OnClickListener{
            var curTime: Long = 0L
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                val dura = now - curTime
                curTime = System.currentTimeMillis()
                if (dura < 500L) {
                    return
                }
                save()
            }
        })
        binding.backFl.setOnClickListener(object : View.OnClickListener{
            var curTime: Long = 0L
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                val dura = now - curTime
                curTime = System.currentTimeMillis()
                if (dura < 500L) {
                    return
                }
                finish()
            }
        })
        binding.sendCodeTv.setOnClickListener(object : View.OnClickListener{
            var curTime: Long = 0L
            override fun onClick(view: View) {
                val now = System.currentTimeMillis()
                val dura = now - curTime
                curTime = System.currentTimeMillis()
                if (dura < 500L) {
                    return
                }
                // Checks run in order (empty phone, phone format, empty area code, network) and
                // only the first failure is alerted; sendCode runs only if all pass.
                val phone = TextViewUtils.getTrimmedText(binding.phoneEt)
                val area = TextViewUtils.getTrimmedText(binding.areaEt)
                when {
                    TextUtils.isEmpty(phone) -> {
                        AlertTools.alert("请输入手机号")
                    }
                    !isPhone(phone) -> {
                        AlertTools.alert("请输入正确的手机号")
                    }
                    TextUtils.isEmpty(area) -> {
                        AlertTools.alert("区号不能为空")
                    }
                    !AppUtils.isConnected() -> AlertTools.alert(R.string.no_net_tips.getStrings())
                    else -> sendCode(phone, area)
                }
            }
        })
    }

    override fun setContentLayout() {
        _binding = ActivityModifyPwdLoginBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }

    private fun save() {
        val firstPwd = TextViewUtils.getTrimmedText(binding.firstPwdEt)
        val secondPwd = TextViewUtils.getTrimmedText(binding.secondPwdEt)
        val code = TextViewUtils.getTrimmedText(binding.codeEt)
        val phone = TextViewUtils.getTrimmedText(binding.phoneEt)
        val area = TextViewUtils.getTrimmedText(binding.areaEt)
        // Each failing branch alerts and returns; if no branch matches, the request below is sent.
        // Example: a 5-character password that matches in both fields is rejected, and lengths 6
        // through 20 pass.
        when {
            TextUtils.isEmpty(phone) -> {
                AlertTools.alert("请输入手机号")
                return
            }
            !isPhone(phone) -> {
                AlertTools.alert("请输入正确的手机号")
                return
            }
            TextUtils.isEmpty(area) -> {
                AlertTools.alert("区号不能为空")
                return
            }
            TextUtils.isEmpty(firstPwd) || TextUtils.isEmpty(secondPwd) -> {
                AlertTools.alert("密码不能为空")
                return
            }
            !TextUtils.equals(firstPwd, secondPwd) -> {
                AlertTools.alert("两次密码输入不一致")
                return
            }
            firstPwd.length < 6 || firstPwd.length > 20 -> {
                AlertTools.alert("密码长度为6到20位")
                return
            }
            TextUtils.isEmpty(code) -> {
                AlertTools.alert("验证码不能为空")
                return
            }
            !AppUtils.isConnected() -> {
                AlertTools.alert(R.string.no_net_tips.getStrings())
                return
            }
        }
        binding.progress.showLoading()
        // The trailing lambda hides the loading view and logs the user out; the model decides when
        // it is called.
        model.modify(phone, area, firstPwd, code, {
            binding.progress.hideLoading()
            // Stores the new password and zeroes the saved countdown, so the next open starts
            // without a timer.
            SipUtils.savePWD(firstPwd)
            AlertTools.alert("修改成功")
            SipUtils.saveCodeTime(SipUtils.LOGIN_FORGET_KEY, 0)
            mSuccess = true
            finish()
        },{errorCode, msg->
            binding.progress.hideLoading()
            showErrorAlert(errorCode, msg)
        }){
            binding.progress.hideLoading()
            logout()
        }
    }

    private fun sendCode(phone: String, area: String) {
        binding.progress.showLoading()
        model.sendCode4Forget(phone, area , {
            // The countdown starts only after the model reports that the code was sent.
            startTimer()
            binding.progress.hideLoading()
            AlertTools.alert(R.string.code_send_success.getStrings())
        }, {code, msg ->
            binding.progress.hideLoading()
            // The error code is compared as a string; only this value gets the send-limit alert
            // instead of the generic error.
            if (TextUtils.equals("1008001", code)) {
                AlertTools.alert("发送验证码超过次数限制,请稍后发送")
            } else {
                showErrorAlert(code, msg)
            }
        }){
            binding.progress.hideLoading()
            logout()
        }
    }

    /**
     * 开始倒计时
     */
    private fun startTimer() {
        binding.sendCodeTv.isEnabled = false
        // Each tick updates the button label to seconds left and records them. The finish callback
        // restores the label and re-enables the button.
        model.startTimer({currentLeftTime ->
            mCurrentLeftTime = currentLeftTime
            binding.sendCodeTv.text = "${currentLeftTime}s"
        }){
            binding.sendCodeTv.text = "获取验证码"
            binding.sendCodeTv.isEnabled = true
        }
    }

    /**
     * 保存的倒计时继续
     */
    private fun startTimerInit(timeLeft: Int){
        binding.sendCodeTv.isEnabled = false
        // Same flow as startTimer, but counting down from the saved timeLeft instead of the
        // model's start value.
        model.startTimerInit(timeLeft,{time ->
            Log.d("BaseActivity", "startTimer() called,time=$time")
            mCurrentLeftTime = time
            binding.sendCodeTv.text = "${time}s"
        }){
            binding.sendCodeTv.text = "获取验证码"
            binding.sendCodeTv.isEnabled = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Saving the remaining seconds here lets initView resume the countdown if the screen is
        // reopened; the binding is released afterwards.
        if (!mSuccess){
            SipUtils.saveCodeTime(SipUtils.LOGIN_FORGET_KEY, mCurrentLeftTime)
        }
        _binding = null
    }
}
