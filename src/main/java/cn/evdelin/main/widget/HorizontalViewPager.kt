package cn.evdelin.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class HorizontalViewPager(context: Context, attributes: AttributeSet) :
    ViewPager(context, attributes) {
    var isSlide = false

    /**
     * Both touch methods return isSlide. While it is false (the default), swiping is blocked and
     * pages change only through setCurrentItem.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return isSlide
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return isSlide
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
