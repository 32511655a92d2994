/*
 * Splash screen that resets the verification-code timers and, on first launch, shows a
 * privacy-policy dialog before sending the user to the main or login screen. initView calls
 * checkUmeng, which asks for consent only while no consent flag is stored, then hands its Boolean
 * result to goMain as the choice of delay. Consent records the flag and initialises UMeng, and
 * refusal ends the process. All delayed work is posted through binding.root, so it relies on
 * setContentLayout having run and onDestroy not yet having cleared the binding.
 */
package cn.evdelin.main.login

import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivitySplashBinding
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.main.widget.PrivateClickSpan
import com.umeng.message.PushAgent
import com.evdelin.common.App
import com.evdelin.common.utils.SpUtil
import com.evdelin.common.utils.UMengHelper
import kotlin.system.exitProcess

class SplashActivity : BaseActivity() {

    private var _binding: ActivitySplashBinding? = null
    /**
     * Throws a NullPointerException if read before setContentLayout or after onDestroy.
     */
    private val binding get() = _binding!!

    /**
     * Passes true when consent was stored earlier; otherwise the dialog's onFinish callback
     * reports false.
     */
    private fun checkUmeng(onResult: (ok: Boolean) -> Unit) {
        if (!SpUtil.fetchUMengOk()) {
            showPrivate(onResult)
        } else {
            onResult(true)
        }
    }

    /**
     * Waits 800 ms on a normal launch, but only 10 ms right after the privacy dialog, where the
     * user has already waited.
     */
    private fun goMain(withDelay: Boolean) {
        binding.root.postDelayed({
            if (SipUtils.loginStateOk()) {
                MainActivity.toMain(this)
            } else {
                LoginActivity.toLogin(this)
            }
            // Removes the splash from the back stack, so Back from main or login does not return
            // here.
            finish()
        }, if (withDelay) {
            800L
        } else {
            10L
        })
    }

    override fun initView() {
        // On first launch the flag is still unset, so push start-up is skipped here and UMeng is
        // initialised later by initUmeng.
        if (SpUtil.fetchUMengOk()) {
            PushAgent.getInstance(this).onAppStart()
        }
        // 清零各验证码计时
        SipUtils.saveCodeTime(SipUtils.CODE_LOGIN_KEY, 0)
        SipUtils.saveCodeTime(SipUtils.LOGIN_FORGET_KEY, 0)
        SipUtils.saveCodeTime(SipUtils.ME_FORGET_KEY, 0)
        checkUmeng {
            // it is true only when consent was already stored, which selects the long delay.
            goMain(it)
        }
    }

    override fun setContentLayout() {
        _binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    /**
     * Runs only from the dialog's ok action, after the consent flag is saved.
     */
    private fun initUmeng() {
        Log.d("UMengHelper", "initUmeng,SplashActivity界面用户点击同意后初始化.")
        UMengHelper.init(App.app)
    }

    /**
     * 隐私政策弹窗
     */
    private fun showPrivate(onResult: (ok: Boolean) -> Unit) {
        val userSpan = PrivateClickSpan(object : PrivateClickSpan.IClickListener {
            override fun onClickUser() {
                CommonWebViewActivity.toWeb(this@SplashActivity, false)
            }
        })
        val policySpan = PrivateClickSpan(object : PrivateClickSpan.IClickListener {
            override fun onClickUser() {
                CommonWebViewActivity.toWeb(this@SplashActivity, true)
            }
        })
        val private = AppUtils.getLocalStr(R.string.private_content)
        val spannableString = SpannableString(private)
        // Offsets 86–92 and 93–99 are fixed character positions that must line up with the text of
        // private_content; setSpan throws if they fall outside the string.
        spannableString.setSpan(
            userSpan,
            86,
            92,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            policySpan,
            93,
            99,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Shown 100 ms after the request is posted, not at once.
        binding.root.postDelayed({
            showDialog(
                title = "隐私政策",
                msg = spannableString,
                ok = {
                    SpUtil.setUMengOk()
                    initUmeng()
                },
                cancel = {
                    exitProcess(0)
                },
                onFinish = {
                    onResult(false)
                }
            )
        }, 100)
    }

}
