/*
 * Shows a small untitled dialog with no dimming, pinned at the top centre of the screen at the
 * vertical offset given to newInstance. A click on its root, through SipUtils' setDClickListener,
 * tells the parent fragment if that fragment implements ICopyListener, then dismisses the dialog.
 * binding throws if it is read before onCreateView sets _binding.
 */
package cn.evdelin.main.call

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import cn.evdelin.main.databinding.FragmentCopyBinding
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.SipUtils

class CopyFragment : DialogFragment() {

    private var _binding: FragmentCopyBinding? = null
    private val binding get() = _binding!!

    companion object {
        fun newInstance(height: Int): CopyFragment {
            val bundle = Bundle()
            bundle.putInt("height", height)
            val f = CopyFragment()
            f.arguments = bundle
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = FragmentCopyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // getInt returns 0 for a missing key, so the dp2px(40f) fallback applies only when the
        // fragment has no arguments at all.
        val h = arguments?.getInt("height") ?: AppUtils.dp2px(40f)
        val window = dialog?.window
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setDimAmount(0.0f)
        val attrs = window?.attributes
        attrs?.width = WindowManager.LayoutParams.WRAP_CONTENT
        attrs?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        attrs?.y = h
        window?.attributes = attrs
        // A ColorDrawable with no colour is transparent, so it replaces the default dialog
        // background.
        window?.setBackgroundDrawable(ColorDrawable())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(SipUtils) {
            binding.rootCl.setDClickListener {
                // requireParentFragment throws if the dialog was not shown from a parent
                // fragment's child fragment manager, so a parent fragment must show this dialog.
                if (requireParentFragment() is ICopyListener) {
                    (requireParentFragment() as ICopyListener).onCopy()
                }
                dismiss()
            }
        }
    }

}
