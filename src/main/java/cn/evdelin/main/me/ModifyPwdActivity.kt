/*
 * Drives a screen that resets the account password using a phone verification code. initView fills
 * the locked phone field from the launch intent and resumes any countdown saved under KEY. It also
 * wires two debounced buttons: one sends a code after checking the phone and area, and the other
 * runs save, which checks every field before calling the model's modify. mainOk and the progress
 * loader gate both buttons through checkCanClick. Each timer tick records the seconds left in
 * mCurrentLeftTime, and onDestroy stores that value unless the change succeeded.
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
import cn.evdelin.main.databinding.ActivityModifyPwdBinding
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import com.evdelin.common.utils.getStrings
import com.evdelin.common.utils.isPhone

class ModifyPwdActivity : BaseActivity() {

    companion object {
        /**
         * The storage key shared by fetchCodeTime and saveCodeTime, so the countdown survives
         * leaving and reopening this screen.
         */
        private const val KEY = SipUtils.ME_FORGET_KEY
        /**
         * With phone left null the extra holds null, and initView reads that back as an empty
         * string.
         */
        fun goToModify(context: Context, phone: String? = null) {
            context.startActivity(Intent(context, ModifyPwdActivity::class.java).also { i ->
                i.putExtra("phone", phone)
            })
        }
    }

    /**
     * Created lazily, so the first access comes either from the countdown resumed in initView or
     * from a button click.
     */
    private val model by lazy {
        getViewModel(ModifyPwdModel::class.java)
    }

    /**
     * Set only after a successful modify. It stops onDestroy from overwriting the 0 saved at
     * success with the last tick value.
     */
    private var mSuccess = false

    /**
     * Holds the last value from either timer. It stays 0 when no timer has ticked, and onDestroy
     * then saves 0.
     */
    private var mCurrentLeftTime = 0

    /**
     * Once true after a successful change, checkCanClick returns false, so both buttons ignore
     * clicks for the rest of this activity's life.
     */
    private var mainOk = false

    private var _binding: ActivityModifyPwdBinding? = null

    /**
     * Non-null only after setContentLayout has inflated the layout; reading it earlier throws.
     */
    private val binding: ActivityModifyPwdBinding
        get() = _binding!!

    override fun setContentLayout() {
        _binding = ActivityModifyPwdBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        intent?.let {
            val phone = it.getStringExtra("phone") ?: ""
            binding.phoneEt.setText(phone)
            binding.commonTitle.setBackListener {
                finish()
            }
            // Locking the field means sendCode and save always use the number passed to
            // goToModify.
            binding.phoneEt.setEnabled(false)
            AppUtils.showSoftInputFromWindow(this, binding.codeEt)
        }
        // Resume a countdown left over from a previous visit
        val fetchCodeTime = SipUtils.fetchCodeTime(KEY)
        Log.d( "BaseActivity", "initView: timeLeft=$fetchCodeTime")
        // Only values above 1 resume the countdown. A stored 0 or 1 leaves the button as it is,
        // while a stored 37 restarts the countdown at 37 seconds.
        if (fetchCodeTime > 1) {
            startTimerInit(fetchCodeTime)
        }
        binding.loginBtn.setOnClickListener (object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(view: View) {
                // Ignore clicks that come within 500 ms of the previous one
                val currentTime = System.currentTimeMillis()
                val timeDiff = currentTime - lastClickTime
                lastClickTime = System.currentTimeMillis()
                // lastClickTime is updated before this check. For example, clicks at 1000 ms and
                // 1300 ms give a difference of 300, so the second click is dropped.
                if (timeDiff < 500) return
                val checkCanClick = checkCanClick()
                Log.d( "BaseActivity", "initView loginBtn: checkCanClick=$checkCanClick")
                if (checkCanClick) {
                    save()
                }
            }
        })
        binding.sendCodeTv.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(view: View) {
                // Ignore clicks that come within 500 ms of the previous one
                val currentTime = System.currentTimeMillis()
                val timeDiff = currentTime - lastClickTime
                lastClickTime = System.currentTimeMillis()
                if (timeDiff < 500) return
                val checkCanClick = checkCanClick()
                Log.d("BaseActivity", "initView sendCodeTv: checkCanClick=$checkCanClick")
                if (checkCanClick) {
                    val phone = TextViewUtils.getTrimmedText(binding.phoneEt)
                    val area = TextViewUtils.getTrimmedText(binding.areaEt)
                    if (TextUtils.isEmpty(phone)) {
                        AlertTools.alert("请输入手机号")
                    } else if (!phone.isPhone()) {
                        AlertTools.alert("请输入正确的手机号")
                    } else if (TextUtils.isEmpty(area)) {
                        AlertTools.alert("区号不能为空")
                    } else if (!AppUtils.isConnected()) {
                        AlertTools.alert(getStrings(R.string.no_net_tips))
                    } else {
                        sendCode(phone, area)
                    }
                }
            }
        })
    }

    /**
     * Returns false while the loader is shown, which keeps requests from overlapping, and also
     * once mainOk is set.
     */
    private fun checkCanClick(): Boolean {
        return !mainOk && !binding.progress.isLoadingShow()
    }

    private fun save() {
        val pwd = TextViewUtils.getTrimmedText(binding.firstPwdEt)
        val pwdConfirm = TextViewUtils.getTrimmedText(binding.secondPwdEt)
        val code = TextViewUtils.getTrimmedText(binding.codeEt)
        val phone = TextViewUtils.getTrimmedText(binding.phoneEt)
        val area = TextViewUtils.getTrimmedText(binding.areaEt)
        if (TextUtils.isEmpty(phone)) {
            AlertTools.alert("请输入手机号")
            return
        }
        if (!phone.isPhone()) {
            AlertTools.alert("请输入正确的手机号")
            return
        }
        if (TextUtils.isEmpty(area)) {
            AlertTools.alert("区号不能为空")
            return
        }
        // Checks run in order, and only the first failure is alerted. The length is measured after
        // trimming: five characters are rejected, while 6 through 20 inclusive pass.
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwdConfirm)) {
            AlertTools.alert("输入的密码为空")
        } else if (!TextUtils.equals(pwd, pwdConfirm)) {
            AlertTools.alert("两次密码输入不一致")
        } else if (pwd.length !in 6..20) {
            AlertTools.alert("密码长度为6到20位")
        } else if (TextUtils.isEmpty(code)) {
            AlertTools.alert("验证码不能为空")
        } else if (!AppUtils.isConnected()) {
            AlertTools.alert(getStrings(R.string.no_net_tips))
        } else {
            binding.progress.showLoading()
            // On success it stores the new password, resets the saved countdown to 0, sets
            // mSuccess and logs out. A token error also logs out, but without the success alert.
            model.modify(phone, area, pwd, code, success = {
                mainOk = true
                binding.progress.hideLoading()
                AlertTools.alert("修改成功")
                SipUtils.savePWD(pwd)
                SipUtils.saveCodeTime(KEY, 0)
                mSuccess = true
                logout()
            }, fail = { errorCode, errorMessage ->
                binding.progress.hideLoading()
                showErrorAlert(errorCode, errorMessage)
            }, tokeError = {
                binding.progress.hideLoading()
                logout()
            })
        }
    }

    private fun sendCode(phone: String, area: String) {
        binding.progress.showLoading()
        // The countdown starts only when the send succeeds, and it starts before the loader is
        // hidden.
        model.sendCode4Forget(phone, area, success = {
            startTimer()
            binding.progress.hideLoading()
            AlertTools.alert(getStrings(R.string.code_send_success))
        }, fail = { serverErrorCode, errorMessage ->
            binding.progress.hideLoading()
            if (TextUtils.equals("1008001", serverErrorCode)) {
                AlertTools.alert("发送验证码超过次数限制,请稍后发送")
            } else {
                showErrorAlert(serverErrorCode, errorMessage)
            }
        }, tokeError = {
            binding.progress.hideLoading()
            logout()
        })
    }

    private fun startTimer() {
        // The button is disabled before the countdown starts and only re-enabled in onFinishCall, so
        // a new code cannot be requested while a countdown is running.
        binding.sendCodeTv.isEnabled = false
        model.startTimer(onTickCall = {
            mCurrentLeftTime = it
            binding.sendCodeTv.text = "${it}s"
        }, onFinishCall = {
            binding.sendCodeTv.text = "获取验证码"
            binding.sendCodeTv.isEnabled = true
        })
    }

    /**
     * Works like startTimer but starts from the given seconds and logs each tick. It is used to
     * resume a countdown saved on a previous visit.
     */
    private fun startTimerInit(seconds: Int) {
        binding.sendCodeTv.isEnabled = false
        model.startTimerInit(seconds, onTickCall = {
            Log.d( "BaseActivity", "startTimer() called,time=$it")
            mCurrentLeftTime = it
            binding.sendCodeTv.text = "${it}s"
        }, onFinishCall = {
            binding.sendCodeTv.text = "获取验证码"
            binding.sendCodeTv.isEnabled = true
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keep the remaining countdown so it can be resumed next time
        if (!mSuccess) {
            SipUtils.saveCodeTime(KEY, mCurrentLeftTime)
        }
    }
}
