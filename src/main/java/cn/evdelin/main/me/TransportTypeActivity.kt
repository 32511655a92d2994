/*
 * Lets the user pick UDP or TCP as the call transport. initTransport marks the saved choice and
 * treats an unset or unknown value as UDP. Picking a row saves "udp" or "tcp", then posts a
 * TcpServiceEvent whose flag is true only for TCP. It then shows a short confirmation and closes,
 * after which SettingsActivity's onResume shows the new value.
 */
package cn.evdelin.main.me

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivityTransportTypeBinding
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.SharedPreferencesHelper
import cn.evdelin.service.manager.bean.TcpServiceEvent
import org.greenrobot.eventbus.EventBus

class TransportTypeActivity : BaseActivity() {

    private var _binding: ActivityTransportTypeBinding? = null
    private val binding: ActivityTransportTypeBinding get() = _binding!!

    override fun setContentLayout() {
        _binding = ActivityTransportTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    companion object {
        fun goTransportTypeActivity(context: AppCompatActivity) {
            val intent = Intent(context, TransportTypeActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun initTransport() {
        val userTransportType = SharedPreferencesHelper.getInstance().fetchUserTransportType()
        // Only the marker beside the chosen row is visible. INVISIBLE rather than GONE keeps the
        // hidden marker's space in the layout.
        if (userTransportType == "udp") {
            binding.udpView.visibility = View.VISIBLE
            binding.tcpView.visibility = View.INVISIBLE
        } else if (userTransportType == "tcp") {
            binding.udpView.visibility = View.INVISIBLE
            binding.tcpView.visibility = View.VISIBLE
        }else{
            binding.udpView.visibility = View.VISIBLE
            binding.tcpView.visibility = View.INVISIBLE
        }
    }

    override fun initView() {
        // Runs once here rather than in onResume, since any selection closes the screen.
        initTransport()
        // setDClickListener ignores clicks that follow the previous one too closely
        with(SipUtils) {
            binding.udpLl.setDClickListener {
                // Saved before the event is posted, so a subscriber that reads the preference sees
                // the new transport.
                SharedPreferencesHelper.getInstance().saveUserTransportType("udp")
                EventBus.getDefault().post(TcpServiceEvent(false))
                AlertTools.alertShort("修改成功")
                finish()
            }
            binding.tcpLl.setDClickListener {
                SharedPreferencesHelper.getInstance().saveUserTransportType("tcp")
                EventBus.getDefault().post(TcpServiceEvent(true))
                AlertTools.alertShort("修改成功")
                finish()
            }
        }
        binding.commonTitle.setBackListener {
            finish()
        }

    }
}
