/*
 * Dialog fragment that shows a message with either a confirm/cancel pair or a single confirm
 * button. Confirming passes the stored number to an ICallNumListener, either the host activity or
 * the parent fragment depending on the fromActivity flag. The instance factory packs all values
 * into arguments, and bindViews reads them back and sets which buttons are visible.
 */
package cn.evdelin.main.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import cn.evdelin.main.base.BaseDialogFragment
import cn.evdelin.main.databinding.FragmentCallTimesTipsBinding
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils

class CallTimesTipsFragment : BaseDialogFragment() {

    private var _binding: FragmentCallTimesTipsBinding? = null
    private val binding get() = _binding!!

    private var mMsg: String? = null
    /**
     * Public, but bindViews overwrites it from arguments whenever arguments are present.
     */
    var mNum: String? = null
    private var mShowButton: Boolean = true
    var mFromActivity: Boolean = false

    override fun bindViews(rootView: View) {
        arguments?.let {
            mNum = it.getString("num")
            mMsg = it.getString("msg")
            // A missing key counts as 1, giving two buttons; any value other than 1 shows the
            // single button.
            mShowButton = 1 == it.getInt("showButton", 1)
            mFromActivity = it.getBoolean("fromActivity")
        }
        if (mShowButton) {
            binding.oneConfirmTv.visibility = View.GONE
            binding.confirmTv.visibility = View.VISIBLE
            binding.cancelTv.visibility = View.VISIBLE
        } else {
            binding.oneConfirmTv.visibility = View.VISIBLE
            binding.confirmTv.visibility = View.GONE
            binding.cancelTv.visibility = View.GONE
        }
        binding.msgTv.text = mMsg
        with(SipUtils) {
            binding.confirmTv.setDClickListener {
                if (mFromActivity) {
                    // If the host does not implement ICallNumListener, nothing is sent, but the
                    // dialog still closes.
                    if (requireActivity() is ICallNumListener) {
                        (requireActivity() as ICallNumListener).apply {
                            // A null number skips the callback.
                            mNum?.let { num -> onConfirm(num) }
                        }
                    }
                } else {
                    // requireParentFragment throws IllegalStateException when the dialog is not
                    // shown from inside a fragment.
                    if (requireParentFragment() is ICallNumListener) {
                        (requireParentFragment() as ICallNumListener).apply {
                            mNum?.let { num -> onConfirm(num) }
                        }
                    }
                }
                dismiss()
            }
            binding.cancelTv.setDClickListener {
                dismiss()
            }
            // The single button only closes the dialog and never notifies a listener.
            binding.oneConfirmTv.setDClickListener {
                dismiss()
            }
        }
    }

    override fun layoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = FragmentCallTimesTipsBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    override fun setWith(): Int {
        // Uses 84% of the device width, truncated; for example, 1080 px × 0.84 = 907.2, giving
        // 907.
        return (AppUtils.deviceWidth() * 0.84).toInt()
    }

    companion object {

        /**
         * showButton is 1 for two buttons and any other value for one; fromActivity picks the
         * activity as the listener instead of the parent fragment.
         */
        fun instance(msg: String, num: String, showButton: Int, fromActivity: Boolean): CallTimesTipsFragment {
            val fragment = CallTimesTipsFragment()
            val args = bundleOf(
                "msg" to msg,
                "num" to num,
                "showButton" to showButton,
                "fromActivity" to fromActivity,
            )
            fragment.arguments = args
            return fragment
        }
    }
}
