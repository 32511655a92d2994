/*
 * Runs a verification-code step after a user's account, area and password are passed in through
 * the extras set by goToCode. When the screen opens it asks SendCodeModel to send a code; the
 * reply supplies the phone number kept in mPhone and starts a resend countdown. The code input's
 * listener stores the typed code in mCode. The login button checks every field, then sends area,
 * phone and code to model.login; success sets mainOk, opens MainActivity, posts GoMainEvent and
 * finishes. checkCanClick ignores taps while loading is shown or after mainOk is set.
 */
package cn.evdelin.main.login

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.bean.GoMainEvent
import cn.evdelin.main.databinding.ActivitySendCodeBinding
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.main.widget.MyEditText
import com.jaeger.library.StatusBarUtil
import com.evdelin.common.utils.getStrings
import org.greenrobot.eventbus.EventBus

class SendCodeActivity : BaseActivity() {
    private val model: SendCodeModel by lazy{ getViewModel(SendCodeModel::class.java) }

    private var _binding: ActivitySendCodeBinding? = null

    /**
     * The non-null assertion throws if this is read before setContentLayout or after onDestroy
     * clears _binding.
     */
    private val binding: ActivitySendCodeBinding
        get() = _binding!!

    /**
     * 账号
     */
    private var mUsername: String? = null

    /**
     * 密码
     */
    private var mPwd: String? = null

    private var mArea: String? = null
    /**
     * Filled only by the sendCode reply, not from the intent, so login stops at the phone check
     * until a code request has succeeded.
     */
    private var mPhone: String? = null
    /**
     * Set only by the code input's listener.
     */
    private var mCode: String? = null

    //一旦APP主程序登录成功后，此值会被置成true(默认false)
    private var mainOk: Boolean = false

    override fun setContentLayout() {
        _binding = ActivitySendCodeBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }

    public override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        val intent = intent
        if (intent != null) {
            mUsername = intent.getStringExtra("username")
            mArea = intent.getStringExtra("area")
            mPwd = intent.getStringExtra("pwd")
        }
        // Requests a code as soon as the screen opens, before any tap.
        sendCode()
        with(SipUtils) {
            binding.loginBtn.setDClickListener {
                // Taps do nothing while the loading view is showing or after a successful login.
                val canClick: Boolean = checkCanClick()
                Log.d(TAG, "initView: checkCanClick=$canClick")
                if (canClick) {
                    login()
                }
            }

            binding.backFl.setDClickListener {
                finish()
            }
            binding.codeInput.setOnInputListener { code ->
                mCode = code
                Log.d(TAG, "initView() called,mCode=$mCode")
                AppUtils.hideSoftKeyboard(this@SendCodeActivity)
            }
            binding.sendTv.setDClickListener {
                if (checkCanClick()) {
                    sendCode()
                }
            }
        }
        // Focuses the first code field and opens the keyboard so typing can start at once.
        val etFirst: MyEditText? = binding.codeInput.fetchFirstEt()
        if (etFirst != null) {
            AppUtils.showSoftInputFromWindow(this, etFirst)
        }
    }

    private fun checkCanClick(): Boolean {
        return !mainOk && !binding.progress.isLoadingShow()
    }

    /**
     * 执行登录
     */
    fun login() {
        Log.d(TAG, "login() called,mCode=$mCode")
        if (TextUtils.isEmpty(mUsername)) {
            AlertTools.alert("账号不能为空")
            return
        }
        if (TextUtils.isEmpty(mArea)) {
            AlertTools.alert("区号不能为空")
            return
        }
        if (TextUtils.isEmpty(mPhone)) {
            AlertTools.alert("手机号不能为空")
            return
        }
        if (TextUtils.isEmpty(mPwd)) {
            AlertTools.alert("密码不能为空")
            return
        }
        if (TextUtils.isEmpty(mPwd)) {
            AlertTools.alert("密码不能为空")
            return
        }
        // Both the widget's own empty check and mCode must pass, so either one being empty blocks
        // login.
        if (binding.codeInput.checkEmpty()) {
            Log.d(TAG, "login() checkEmpty请输入验证码")
            AlertTools.alert("验证码不能为空")
            return
        }
        if (TextUtils.isEmpty(mCode)) {
            AlertTools.alert("验证码不能为空")
            return
        }
        // The network is checked only after every field passes, so field errors are shown first.
        if (!AppUtils.isConnected()) {
            AlertTools.alert(getStrings(R.string.no_net_tips))
            return
        }
        // Both callbacks hide this again, which lets checkCanClick accept taps once more.
        binding.progress.showLoading()
        model.login(false,null,mArea,null,mPhone,mCode,{
            binding.progress.hideLoading()
            // Set before leaving so any further login or resend taps are ignored.
            mainOk = true
            MainActivity.toMain(this)
            EventBus.getDefault().post(GoMainEvent())
            finish()
        }, { code, msg ->
            binding.progress.hideLoading()
            // The code "1008002" gets a fixed message; any other code is passed to showErrorAlert
            // along with the server message.
            if (TextUtils.equals("1008002", code)) {
                AlertTools.alert("验证码错误")
            } else {
                showErrorAlert(code, msg)
            }
        })
    }

    private fun sendCode(){
        if(!AppUtils.isConnected()){
            AlertTools.alert(getStrings(R.string.no_net_tips))
            return
        }
        // The first callback's value becomes mPhone. The tip appears only when that value is
        // non-empty, but the countdown starts either way.
        model.sendCode(mUsername,mArea,{
            mPhone=it
            if(!TextUtils.isEmpty(mPhone)){
                binding.tipsTv.visibility= View.VISIBLE
                binding.tipsTv.text="已向您绑定手机号" + mPhone + "发送验证码,请注意查收"
            }
            startTimer()
        },{code,msg->
            if(TextUtils.equals("1008001",code)){
                AlertTools.alert("发送验证码超过次数限制,请稍后发送")
            }else{
                showErrorAlert(code, msg)
            }
        },{
            // The third callback logs the user out.
            logout()
        })
    }

    /**
     * 开始重发倒计时
     */
    private fun startTimer() {
        // INVISIBLE rather than GONE keeps the layout from shifting while the countdown runs.
        binding.sendTv.visibility=View.INVISIBLE
        // Each tick shows its value with an "s" suffix, so 45 becomes "45s"; the finish callback
        // brings the resend button back.
        model.startTimer({
            binding.timeLeftTv.visibility= View.VISIBLE
            binding.timeLeftTv.text = "${it}s"
        },{
            binding.sendTv.visibility= View.VISIBLE
            binding.timeLeftTv.visibility=View.INVISIBLE
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        private const val TAG: String = "CodeLoginActivity"

        /**
         * These extra keys must match the ones initView reads.
         */
        fun goToCode(context: Context, username: String?, area: String?, pwd: String?) {
            val intent = android.content.Intent(context, SendCodeActivity::class.java)
            intent.putExtra("username", username)
            intent.putExtra("area", area)
            intent.putExtra("pwd", pwd)
            context.startActivity(intent)
        }
    }
}
