/*
 * Builds a spannable string from the private_url string resource and makes its tail clickable,
 * running the given lambda on each tap.
 */
package cn.evdelin.main.utils

import android.text.SpannableString
import android.text.Spanned

import cn.evdelin.main.R

object CommonUtils {

    fun gotoPrivate(click: () -> Unit): SpannableString {
        val mStr = AppUtils.getLocalStr(R.string.private_url)
        val ss = SpannableString(mStr)
        val mClick = AtCommentClickSpan(object : AtCommentClickSpan.IClickListener {
            override fun onClickUser() {
                click()
            }
        })
        // The span runs from index 7 to the end, so the resource text must be at least 7
        // characters long or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(mClick, 7, mStr.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }

}
