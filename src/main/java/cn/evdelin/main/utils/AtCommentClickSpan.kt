/*
 * Clickable text span that forwards taps to an optional listener and draws its text blue, without
 * underline, on a white background.
 */
package cn.evdelin.main.utils

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class AtCommentClickSpan(var listener: IClickListener?) : ClickableSpan() {
    override fun onClick(widget: View) {
        // With a null listener, a tap does nothing.
        listener?.onClickUser()
    }


    override fun updateDrawState(ds: TextPaint) {
        ds.apply {
            color = Color.parseColor("#3087ff")
            isUnderlineText = false
            bgColor = Color.WHITE
        }
    }

    interface IClickListener {
        fun onClickUser()
    }
}
