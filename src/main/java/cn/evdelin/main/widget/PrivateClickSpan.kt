/*
 * Clickable text span that draws link-coloured, non-underlined text and reports taps to an
 * optional listener.
 */
package cn.evdelin.main.widget

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class PrivateClickSpan(
    var listener: IClickListener?,
) : ClickableSpan() {
    /**
     * The listener is read at tap time, so it may be swapped after the span is attached; when it
     * is null, taps do nothing.
     */
    override fun onClick(widget: View) {
        if (listener != null) {
            listener!!.onClickUser()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = Color.parseColor("#3087ff")
        ds.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        ds.isUnderlineText = false
        ds.typeface = Typeface.DEFAULT
    }

    interface IClickListener {
        fun onClickUser()
    }
}
