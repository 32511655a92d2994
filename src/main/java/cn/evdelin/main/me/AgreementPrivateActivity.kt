/*
 * Lists the user agreement and the privacy policy; tapping either row opens CommonWebViewActivity,
 * where the boolean picks the page: false for the agreement row, true for the privacy row.
 */
package cn.evdelin.main.me

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivityAgreementPrivateBinding
import cn.evdelin.main.login.CommonWebViewActivity
import cn.evdelin.main.utils.SipUtils

class AgreementPrivateActivity : BaseActivity() {
    private var _binding: ActivityAgreementPrivateBinding? = null
    private val binding get() = _binding!!
    companion object {
        /**
         * Accepts only an AppCompatActivity, so callers must launch this screen from an activity
         * rather than from another Context.
         */
        fun goPrivateActivity(context: AppCompatActivity) {
            val intent  = Intent(context, AgreementPrivateActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        // setDClickListener ignores clicks that follow the previous one within 500 ms
        with(SipUtils) {
            binding.agreementLl.setDClickListener {
                CommonWebViewActivity.toWeb(this@AgreementPrivateActivity,false)
            }
            binding.privateLl.setDClickListener {
                CommonWebViewActivity.toWeb(this@AgreementPrivateActivity,true)
            }
        }
        binding.commonTitle.setBackListener { finish() }
    }

    override fun setContentLayout() {
        // Sets _binding before initView reads it; reading binding any earlier throws.
        _binding = ActivityAgreementPrivateBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }
}
