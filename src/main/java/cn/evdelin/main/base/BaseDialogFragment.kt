/*
 * Base dialog fragment that removes the title bar and makes the window background transparent
 * before returning the subclass's layoutView. In onStart it applies overridable hooks for
 * cancelability, animation, dim, gravity and size. The defaults give a full-width, content-high,
 * centered dialog dimmed at 0.6 that back or an outside tap can close. bindViews runs from
 * onViewCreated, and getViewModel scopes ViewModels to this fragment unless another store is
 * passed.
 */
package cn.evdelin.main.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.evdelin.common.App

abstract class BaseDialogFragment  : AppCompatDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Window features must be requested before content is added, which is why this happens
        // before the layout view is returned.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return layoutView(inflater, container)
    }
    /**
     * 设置布局 view
     */
    abstract fun layoutView(inflater: LayoutInflater, container: ViewGroup?): View?

    /**
     * 设置 dialog 宽
     */
    open fun setWith(): Int {
        return WindowManager.LayoutParams.MATCH_PARENT
    }

    /**
     * 设置 dialog 高
     */
    open fun setHeight(): Int {
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * 设置 gravity
     */
    open fun setGravity(): Int {
        return Gravity.CENTER
    }

    /**
     * 设置返回键和外部点击是否可以关闭
     */
    open fun setCancel(): Boolean {
        return true
    }

    /**
     * 设置 dialog 背景色
     */
    open fun setDimAmount(): Float {
        return 0.6f
    }

    /**
     * 设置 dialog 动画
     */
    open fun setAnimation(): Int {
        // -1 means keep the window's default animation; any other value is applied as the
        // windowAnimations resource.
        return -1
    }

    override fun onStart() {
        super.onStart()
        // A single setCancel answer controls both the back key and outside touches.
        dialog?.setCancelable(setCancel())
        dialog?.setCanceledOnTouchOutside(setCancel())

        // 设置 dialog
        val window = dialog?.window
        if (setAnimation()!=-1)window?.attributes?.windowAnimations = setAnimation()
        window?.setDimAmount(setDimAmount())
        // 设置 宽、高、重力
        window?.setGravity(setGravity())
        // With the defaults this is MATCH_PARENT by WRAP_CONTENT, applied after gravity on every
        // onStart.
        window?.setLayout(setWith(), setHeight())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    open fun bindViews(rootView: View) {}


    open fun <T : ViewModel> getViewModel(modelClass: Class<T>): T {
        // Uses this fragment's own store, so the ViewModel lives and dies with the fragment; to
        // share one with the host, pass the activity's store to the overload.
        return getViewModel(viewModelStore, modelClass)
    }

    open fun <T : ViewModel> getViewModel(store: ViewModelStore, modelClass: Class<T>): T {
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(App.getApp())
        return ViewModelProvider(store, factory).get(modelClass)
    }
}
