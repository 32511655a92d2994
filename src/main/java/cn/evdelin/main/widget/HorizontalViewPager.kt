package cn.evdelin.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HorizontalViewPager(context: Context, attributes: AttributeSet) :
    ViewPager(context, attributes) {
    var isSlide = false

    /**
     * While isSlide is false (the default), both touch methods decline, swiping is blocked and
     * pages change only through setCurrentItem; while it is true, the pager swipes as usual.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isSlide && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isSlide && super.onTouchEvent(ev)
    }

    /**
     * smoothScroll is ignored, so every page change jumps without animation.
     */
    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, false)
    }

}
