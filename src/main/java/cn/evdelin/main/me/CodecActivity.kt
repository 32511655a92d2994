/*
 * Lets the user pick one of three audio codecs. initCodeC marks the current choice, and each row's
 * click handler saves the new one, passes it to VCallManager, shows a toast and closes the page.
 * The saved choice therefore shapes the mark the next time this page opens.
 */
package cn.evdelin.main.me

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivityCodecBinding
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.service.manager.VCallManager

class CodecActivity : BaseActivity() {
    private var _binding: ActivityCodecBinding? = null
    private val binding get() = _binding!!
    companion object {
        fun goCodeActivity(context: AppCompatActivity) {
            val intent = Intent(context, CodecActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun initCodeC() {
        // A saved user choice takes priority; only when it is empty or null does the first entry
        // of the comma-separated updateCodeC value become the current codec.
        var userCodec = SharedPreferencesHelper.getInstance().fetchUserCodec()
        if (TextUtils.isEmpty(userCodec)) {
            val updateCodeC = SharedPreferencesHelper.getInstance().updateCodeC
            if (!TextUtils.isEmpty(updateCodeC)) {
                // For example, "G729,OPUS" splits into ["G729", "OPUS"], which gives "G729".
                val split = updateCodeC!!.split(",")
                if (split.isNotEmpty()) {
                    userCodec = split[0]
                }
            }
        }
        // Exactly one mark is visible. Any value other than the three names, including null or an
        // empty string, marks OPUS. INVISIBLE keeps each mark's space, so the rows do not shift.
        when (userCodec) {
            "OPUS" -> {
                binding.opusView.visibility=View.VISIBLE
                binding.g711View.visibility=View.INVISIBLE
                binding.g729View.visibility=View.INVISIBLE
            }
            "G711" -> {
                binding.opusView.visibility=View.INVISIBLE
                binding.g711View.visibility=View.VISIBLE
                binding.g729View.visibility=View.INVISIBLE
            }
            "G729" -> {
                binding.opusView.visibility=View.INVISIBLE
                binding.g711View.visibility=View.INVISIBLE
                binding.g729View.visibility=View.VISIBLE
            }
            else -> {
                binding.opusView.visibility=View.VISIBLE
                binding.g711View.visibility=View.INVISIBLE
                binding.g729View.visibility=View.INVISIBLE
            }
        }
    }
    override fun initView() {
        initCodeC()
        // setDClickListener ignores clicks that follow the previous one within 500 ms
        with(SipUtils) {
            // Saving the choice first lets initCodeC read it on the next visit; then the call
            // manager gets the codec, a short toast confirms it and the page closes.
            binding.opusLl.setDClickListener {
                SharedPreferencesHelper.getInstance().saveUserCodec("OPUS")
                VCallManager.INSTANCE.codeCInfo("OPUS")
                AlertTools.alertShort("修改成功")
                finish()
            }

            binding.g711Ll.setDClickListener {
                SharedPreferencesHelper.getInstance().saveUserCodec("G711")
                VCallManager.INSTANCE.codeCInfo("G711")
                AlertTools.alertShort("修改成功")
                finish()
            }

            binding.g729Ll.setDClickListener {
                SharedPreferencesHelper.getInstance().saveUserCodec("G729")
                VCallManager.INSTANCE.codeCInfo("G729")
                AlertTools.alertShort("修改成功")
                finish()
            }
        }
        binding.commonTitle.setBackListener { finish() }
    }

    override fun setContentLayout() {
        // Must run before initView, because initCodeC and the click setup read binding.
        _binding = ActivityCodecBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }
}
