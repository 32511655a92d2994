/*
 * Shows the remove-account screen, which is opened through the companion helper. setContentLayout
 * inflates the view binding and makes its root the content view. initView then uses that binding
 * to make the title bar's back action close the screen.
 */
package cn.evdelin.main.me

import android.content.Context
import android.content.Intent
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivityRemoveAccountBinding

class RemoveAccountActivity : BaseActivity() {

    companion object {
        fun toRemoveAccount(context: Context) {
            context.startActivity(Intent(context, RemoveAccountActivity::class.java))
        }
    }

    private var _binding: ActivityRemoveAccountBinding? = null

    /**
     * Throws if read before setContentLayout assigns _binding, so initView relies on that order.
     */
    private val binding get() = _binding!!

    override fun setContentLayout() {
        _binding = ActivityRemoveAccountBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }

    override fun initView() {
        binding.commonTitle.setBackListener { finish() }
    }
}
