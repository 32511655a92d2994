package cn.evdelin.main.me

import android.content.Context
import android.content.Intent

import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivityCompanyInfoBinding

class CompanyActivity : BaseActivity() {
    private var _binding: ActivityCompanyInfoBinding? = null
    private val binding get() = _binding!!

    override fun initView() {
        val title = binding.commonTitle
        title.setBackListener { finish() }
    }

    /**
     * Inflates the binding and sets it as the content view; initView reads binding through a
     * non-null assertion, so this must run first.
     */
    override fun setContentLayout() {
        _binding = ActivityCompanyInfoBinding.inflate(layoutInflater)
        setContentView(_binding?.getRoot())
    }

    companion object {
        /**
         * Starts the screen from any context; no extras are passed.
         */
        fun toCompany(context: Context) {
            context.startActivity(Intent(context, CompanyActivity::class.java))
        }
    }
}
