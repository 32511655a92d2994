/*
 * Builds the row of code boxes at construction and ties them together through their index in
 * boxes. Each box has a text watcher that moves focus forward and, once no box is empty, joins the
 * box texts in order for the listener from setOnInputListener. Each box also has a key listener
 * that clears and focuses the previous box on delete. The listeners look up their neighbours in
 * boxes only when they fire, after init has added all six, and the index guards keep i + 1 and i -
 * 1 in range.
 */
package cn.evdelin.main.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.RelativeLayout
import cn.evdelin.main.databinding.VerifationCodeItemBinding
import cn.evdelin.main.databinding.VerificationCodeBinding

/**
 * The six-box code entry: a digit in a box moves on to the next one, delete in an empty box goes
 * back to the one before. Once every box holds a digit, the input listener hears the whole code.
 */
class GjySerialnumberLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Boxes in screen order; position i here is the i captured by that box's listeners.
     */
    private val boxes = ArrayList<MyEditText>()
    private var onInput: ((String) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        val binding = VerificationCodeBinding.inflate(inflater, this, true)
        for (i in 0 until CODE_LENGTH) {
            val box = VerifationCodeItemBinding.inflate(inflater, binding.llCodeContent, true).tvCode
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Clearing a box, as the delete handler does, lands here with empty text, so
                    // it neither moves focus nor reports a partial code.
                    if (s.isNullOrEmpty()) {
                        return
                    }
                    if (i < CODE_LENGTH - 1) {
                        boxes[i + 1].requestFocus()
                    }
                    if (!checkEmpty()) {
                        // Fires on every non-empty change while all six boxes hold text, so
                        // editing one box of a full code reports the new six-character string
                        // again.
                        onInput?.invoke(boxes.joinToString("") { it.text.toString() })
                    }
                }
            })
            box.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN
                    && box.text.isNullOrEmpty() && i > 0
                ) {
                    boxes[i - 1].text?.clear()
                    boxes[i - 1].requestFocus()
                    true
                } else {
                    false
                }
            }
            boxes.add(box)
        }
    }

    fun setOnInputListener(listener: (String) -> Unit) {
        onInput = listener
    }

    fun fetchFirstEt(): MyEditText? = boxes.firstOrNull()

    /** True while any box is still empty. */
    fun checkEmpty(): Boolean = boxes.any { it.text.isNullOrEmpty() }

    companion object {
        private const val CODE_LENGTH = 6
    }
}
