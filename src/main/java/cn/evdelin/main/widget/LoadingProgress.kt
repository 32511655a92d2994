/*
 * Overlay that shows one of three states (a loading indicator, an empty panel or an error panel
 * with a retry button) or hides itself entirely. Each show method makes the whole view visible and
 * sets all three children so that only its own child stays visible; hideAll and hideLoading both
 * hide everything. It starts hidden because the constructor calls hideAll after inflating.
 */
package cn.evdelin.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import cn.evdelin.main.databinding.LayoutLoading1Binding

class LoadingProgress : RelativeLayout {
    private var _binding: LayoutLoading1Binding? = null

    /**
     * The only constructor needs an AttributeSet; _binding is set here and never cleared, so the
     * non-null binding getter holds for the view's whole life.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        _binding = LayoutLoading1Binding.inflate(LayoutInflater.from(context), this, true)
        hideAll()
    }

    private val binding get() = _binding!!

    fun hideAll() {
        binding.loading.visibility = View.GONE
        binding.emptyLl.visibility = View.GONE
        binding.errorLl.visibility = View.GONE
        visibility = View.GONE
    }

    fun hideLoading() {
        visibility = View.GONE
        binding.loading.visibility = View.GONE
        binding.emptyLl.visibility = View.GONE
        binding.errorLl.visibility = View.GONE
    }

    /**
     * Checks only the spinner child, so it returns false after showEmpty or showError even though
     * the overlay itself is visible.
     */
    fun isLoadingShow(): Boolean = binding.loading.visibility == View.VISIBLE

    fun showEmpty() {
        visibility = View.VISIBLE
        binding.loading.visibility = View.GONE
        binding.emptyLl.visibility = View.VISIBLE
        binding.errorLl.visibility = View.GONE
    }

    /**
     * Each call installs a new retry listener with its own lastClickTime of 0, so the first tap
     * after showing the error always goes through.
     */
    fun showError(click:()->Unit) {
        visibility = View.VISIBLE
        binding.loading.visibility = View.GONE
        binding.emptyLl.visibility = View.GONE
        binding.errorLl.visibility = View.VISIBLE
        // Ignores clicks that come within 500 ms of the previous one
        binding.retryTv.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val now: Long = System.currentTimeMillis()
                val value = now - lastClickTime
                lastClickTime = System.currentTimeMillis()
                if (value < 500){
                    return
                }
                click()
            }
        })
    }

    fun showLoading() {
        visibility = View.VISIBLE
        binding.loading.visibility = View.VISIBLE
        binding.emptyLl.visibility = View.GONE
        binding.errorLl.visibility = View.GONE
    }
}
