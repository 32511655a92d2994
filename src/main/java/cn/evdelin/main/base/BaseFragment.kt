/*
 * Base for the app's fragments: onCreateView delegates inflation to the subclass's layoutView,
 * then onViewCreated runs initViews and, when isEventBusEnabled allows, registers with the default
 * EventBus, which onDestroy undoes. It also provides shared helpers: a load-failure alert, a
 * logout sequence that tears down call state and restarts at the login screen, a call-count tips
 * dialog, and ViewModel lookup through an application-scoped AndroidViewModelFactory.
 */
package cn.evdelin.main.base

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import cn.evdelin.main.address.AllRecordFragmentNew
import cn.evdelin.main.c.Constants
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.main.CallTimesTipsFragment
import cn.evdelin.main.player.MusicPlayerUtils
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.manager.VCallManager
import com.evdelin.common.App
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment() {
    companion object {
        const val TAG = "BaseFragment"
    }

    open fun isEventBusEnabled(): Boolean {
        // By default only AllRecordFragmentNew instances get EventBus registration; any other
        // subclass must override this to receive events.
        return this is AllRecordFragmentNew
    }

    abstract fun layoutView(inflater: LayoutInflater, container: ViewGroup?): View?

    open fun initViews(rootView: View) {}

    /**
     * 检测父Activity是否已能操作
     *
     * @return yes/no
     */
    private fun checkActivityOk(): Boolean {
        // The null check on activity comes first, so requireActivity() cannot throw here.
        return activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing
    }

    /**
     * 如果当前引用Activity已经销毁，不执行销毁逻辑
     */
    private fun goToLoginWithClear() {
        if (!checkActivityOk()) {
            VCallManager.INSTANCE.writeLog(TAG, "goToLoginWithClear_如果当前MainActivity已经销毁,不执行销毁逻辑")
            return
        }
        val intent = Intent(requireActivity(), LoginActivity::class.java)
        // NEW_TASK together with CLEAR_TASK empties the current task, so Back cannot return to
        // screens opened before logout.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    fun showLoadError(errorCode: String?) {
        // A null or empty code shows the plain message; otherwise the code is appended with no
        // separator, so "500" ends the message with "code500".
        if (TextUtils.isEmpty(errorCode)) {
            AlertTools.alert("加载失败")
        } else {
            AlertTools.alert("加载失败code$errorCode")
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        VCallManager.INSTANCE.writeLog(TAG, "logout_退出登录")
        MusicPlayerUtils.INSTANCE.removeAllListener()
        // App.app must be non-null or this throws mid-logout. Cleanup runs before navigation, so
        // listeners, registration and SIP state are cleared even when goToLoginWithClear skips the
        // login screen because the activity is finishing or destroyed.
        App.app!!.mRegisterSuccess = false
        VCallManager.INSTANCE.unRegister()
        SipUtils.clearAll()
        goToLoginWithClear()
    }


    fun showCallTimesTips(msg: String, num: String, showButton: Int) {
        val fs = childFragmentManager.beginTransaction()
        val fm = childFragmentManager
        // Any dialog already shown under the same tag is removed first, so at most one tips dialog
        // stays attached to the child manager.
        val fragment = fm.findFragmentByTag(Constants.TAG_FRAGMENT_CALL_TIMES)
        if (fragment != null) {
            val mFt = childFragmentManager.beginTransaction()
            mFt.remove(fragment).commitAllowingStateLoss()
        }
        fs.addToBackStack(null)
        CallTimesTipsFragment.instance(msg, num, showButton, false)
            .show(childFragmentManager, Constants.TAG_FRAGMENT_CALL_TIMES)
    }


    open fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        // Uses this fragment's own store, so the ViewModel is scoped to the fragment; call the
        // two-argument overload with another store, such as the activity's, to share an instance.
        return getViewModel(viewModelStore, modelClass)
    }


    open fun <T : ViewModel> getViewModel(store: ViewModelStore,
                                          modelClass: Class<T>): T {
        // The factory is built from the Application, so AndroidViewModel subclasses receive it;
        // get returns the existing instance for modelClass if the store already holds one.
        return ViewModelProvider(
            store, ViewModelProvider.AndroidViewModelFactory.getInstance(App.app!!))
                .get(modelClass)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return layoutView(inflater, container)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onViewCreated can run several times over the fragment's life while onDestroy runs once;
        // the isRegistered checks here and below keep register and unregister from being repeated.
        if (isEventBusEnabled() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs before EventBus registration, so subscriber methods see views that are
        // already initialized.
        initViews(view)
        if (isEventBusEnabled() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
}
