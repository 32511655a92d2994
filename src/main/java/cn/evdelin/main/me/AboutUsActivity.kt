/*
 * Shows an about page whose rows open the company screen or the account removal screen, and whose
 * upload row sends the app log. The binding getter throws until setContentLayout has set _binding,
 * so setContentLayout must run before initView.
 */
package cn.evdelin.main.me

import android.content.Context
import android.content.Intent
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivityAboutUsBinding
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.log.LogReport
import cn.evdelin.service.manager.VCallManager
import com.evdelin.common.App

class AboutUsActivity : BaseActivity() {
    private var _binding: ActivityAboutUsBinding? = null
    /**
     * Throws NullPointerException if read before setContentLayout has inflated the layout.
     */
    private val binding get() = _binding!!

    companion object {
        public const val TAG = "AboutUsActivity"
        fun toUs(context: Context) {
            val i = Intent(context, AboutUsActivity::class.java)
            context.startActivity(i)
        }
    }

    /**
     * Reads the device id, phone number and SIP id at click time and hands them to LogReport with
     * the application context.
     */
    fun uploadLog() {
        LogReport.INSTANCE.uploadInner(
            App.app,
            AppUtils.getDeviceId(),
            SipUtils.fetchPhoneNum(),
            SipUtils.fetchSipId(),
            true
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Logs leaving the page through the call manager after the base teardown has run.
        VCallManager.INSTANCE.writeLog(TAG, "onDestroy,退出关于我们页面")
    }

    override fun initView() {
        binding.commonTitle.setBackListener { finish() }

        // setDClickListener ignores clicks that follow the previous one within 500 ms
        with(SipUtils) {
            // The label and the arrow of each row share one target, so tapping either opens the
            // same screen.
            binding.text1.setDClickListener {
                CompanyActivity.toCompany(this@AboutUsActivity)
            }

            binding.right1.setDClickListener {
                CompanyActivity.toCompany(this@AboutUsActivity)
            }

            binding.text2.setDClickListener {
                RemoveAccountActivity.toRemoveAccount(this@AboutUsActivity)
            }

            binding.right2.setDClickListener {
                RemoveAccountActivity.toRemoveAccount(this@AboutUsActivity)
            }

            binding.uploadTv.setDClickListener {
                uploadLog()
            }
        }
    }

    override fun setContentLayout() {
        // Must run before initView, since every binding access dereferences _binding.
        _binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }

}
