/*
 * Title bar that inflates its own layout, fills the title and back-area visibility from XML
 * attributes, and accepts a debounced back handler. Every constructor runs init first, so back_fls
 * exists before setBackListener looks it up.
 */
package cn.evdelin.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.evdelin.main.R

class CommonTitle : RelativeLayout {
    constructor(context: Context?) : super(context) {
        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * A missing title attribute gives null, shown as empty text; a missing has_back defaults to
     * true, which keeps the back area visible.
     */
    private fun init(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_commontitle, this, true)
        val config = context.obtainStyledAttributes(attrs, R.styleable.CommonTitle)
        val title = config.getString(R.styleable.CommonTitle_title)
        val hasBack = config.getBoolean(R.styleable.CommonTitle_has_back, true)
        val backFls = findViewById<View>(R.id.back_fls)
        val titleTv = findViewById<TextView>(R.id.title_tv)
        titleTv.text = title
        if (hasBack)
            backFls.visibility = View.VISIBLE
        else
            backFls.visibility = View.GONE
        config.recycle()
    }

    /**
     * Each call replaces the previous handler and starts a fresh lastClickTime of 0, so the first
     * click after the call always fires.
     */
    fun setBackListener(onBack:()->Unit){
        val backFls = findViewById<View>(R.id.back_fls)
        // Ignores clicks that come within 500 ms of the previous one
        backFls.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                val now: Long = System.currentTimeMillis()
                val value = now - lastClickTime
                // The time is refreshed even for ignored clicks, so taps at t, t+300 and t+700
                // fire only the first, since 700 minus 300 is still under 500.
                lastClickTime = System.currentTimeMillis()
                if (value < 500){
                    return
                }
                onBack.invoke()
            }
        })
    }
}
