/*
 * Shows the current codec, SIP transport and ICE settings, and sends taps to the screens that
 * change them. Each value shown prefers the user's saved choice, falls back to a cached value and
 * then to a default. onResume rereads all three, so a change made in CodecActivity or
 * TransportTypeActivity appears on return. Toggling the ICE checkbox stores the choice, updates
 * the ICE flag and posts an IceServiceEvent. mShowingIce keeps initIce's own updates of the
 * checkbox from counting as a toggle.
 */
package cn.evdelin.main.me

import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivitySettingsBinding
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.service.manager.bean.IceServiceEvent
import org.greenrobot.eventbus.EventBus

class SettingsActivity : BaseActivity() {

    private var _binding: ActivitySettingsBinding? = null
    /**
     * Throws if read before setContentLayout has inflated the layout.
     */
    private val binding: ActivitySettingsBinding get() = _binding!!

    override fun setContentLayout() {
        _binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    companion object {
        fun goSettingsActivity(context: AppCompatActivity) {
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun initCodec() {
        // The fallback order is the saved user codec, then the first entry of the comma-separated
        // cached list, then OPUS. For example, a cached "PCMA,G729" shows PCMA, while ",G729"
        // yields an empty first entry and shows OPUS.
        var codeStr = SharedPreferencesHelper.getInstance().fetchUserCodec()
        if (TextUtils.isEmpty(codeStr)) {
            val updateCodeC = SharedPreferencesHelper.getInstance().getUpdateCodeC()
            if (!TextUtils.isEmpty(updateCodeC)){
                val codecArray : Array<out String> = updateCodeC!!.split(",").toTypedArray()
                if (codecArray.isNotEmpty()){
                    codeStr = codecArray[0]
                }
            }
        }
        if (TextUtils.isEmpty(codeStr)) {
            binding.codeTv.text = "OPUS"
        } else {
            binding.codeTv.text = codeStr
        }
    }

    private fun initIce() {
        // Set before touching the checkbox, because changing isChecked fires the listener
        // registered in initView.
        mShowingIce = true
        val type = SharedPreferencesHelper.getInstance().fetchUserICE()
        // -1 means no explicit choice. A stored value other than -1, 0 or 1 leaves the checkbox as
        // it was.
        if (type != -1) {
            when (type) {
                0 -> {
                    binding.iceCb.isChecked = false
                }
                1 -> {
                    binding.iceCb.isChecked = true
                }
            }
        } else {
            val iceEnable = SharedPreferencesHelper.getInstance().getIceEnable()
            binding.iceCb.isChecked = iceEnable
        }
        mShowingIce = false
    }

    /** True while initIce shows the stored state, so the checkbox's listener stores no choice. */
    private var mShowingIce = false

    private fun initTransportType() {
        val userTransportType = SharedPreferencesHelper.getInstance().fetchUserTransportType()
        // An empty user choice falls back to the cached transport. Any value other than "tcp" from
        // either source is shown as UDP.
        if (TextUtils.isEmpty(userTransportType)) {
            val cacheTranType = SharedPreferencesHelper.getInstance().getTransportType()
            if (cacheTranType == "udp"){
                binding.callTypeTv.text = "UDP"
            }else if (cacheTranType == "tcp"){
                binding.callTypeTv.text = "TCP"
            }else{
                binding.callTypeTv.text = "UDP"
            }
            return
        }
        if (userTransportType == "udp"){
            binding.callTypeTv.text = "UDP"
        }else if (userTransportType == "tcp"){
            binding.callTypeTv.text = "TCP"
        }else{
            binding.callTypeTv.text = "UDP"
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once in initView, so values changed on the screens
        // opened below are shown on return.
        initTransportType()
        initCodec()
        initIce()
    }

    override fun initView() {
        // setDClickListener ignores clicks that follow the previous one too closely
        with(SipUtils) {
            binding.codeLl.setDClickListener {
                CodecActivity.goCodeActivity(this@SettingsActivity)
            }

            binding.callTypeLl.setDClickListener {
                TransportTypeActivity.goTransportTypeActivity(this@SettingsActivity)
            }

            binding.agreementPrivateLl.setDClickListener {
                AgreementPrivateActivity.goPrivateActivity(this@SettingsActivity)
            }
        }

        // Writes the user's explicit choice (1 on, 0 off) so initIce prefers it over the cached
        // ICE flag on later resumes; what initIce itself shows is no choice.
        binding.iceCb.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (mShowingIce) return@setOnCheckedChangeListener
            if (isChecked) {
                SharedPreferencesHelper.getInstance().saveUserICE(1)
            } else {
                SharedPreferencesHelper.getInstance().saveUserICE(0)
            }
            // Turning ICE on also stores a fixed STUN server address. Turning it off leaves the
            // stored address in place.
            if (isChecked) {
                SharedPreferencesHelper.getInstance().setICEStunService("203.0.113.10")
                SharedPreferencesHelper.getInstance().setIceEnable(true)
            } else {
                SharedPreferencesHelper.getInstance().setIceEnable(false)
            }
            // Posted only after the preferences are written, so a subscriber that reads them sees
            // the new state.
            EventBus.getDefault().post(IceServiceEvent())
        }

        binding.commonTitle.setBackListener {
            finish()
        }
    }
}
