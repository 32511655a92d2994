package cn.evdelin.main.utils

import android.app.Activity
import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Watches the activity's window for the soft keyboard showing and hiding.
 */
object KeyboardUtil {

    interface OnSoftKeyboardChangeListener {
        fun onSoftKeyBoardChange(softKeyboardHeight: Int, visible: Boolean)
    }

    /**
     * The keyboard's height is what it hides of the window's root view; the listener hears each
     * change of it. The returned listener is the one added to the root view's tree observer.
     */
    fun observeSoftKeyboard(
        activity: Activity,
        listener: OnSoftKeyboardChangeListener
    ): ViewTreeObserver.OnGlobalLayoutListener {
        // The tree observer is on the decor view, so every layout pass of the window runs the
        // check below.
        val decorView = activity.window.decorView
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            // Starts at -1 so the first layout pass is always reported.
            private var previousHeight = -1

            override fun onGlobalLayout() {
                val rect = Rect()
                decorView.getWindowVisibleDisplayFrame(rect)
                // Example: a root view 2000 high with the visible frame ending at 1200 gives 800
                // hidden. That is over 2000 / 4 = 500, so the keyboard counts as shown.
                val keyboardHeight = decorView.rootView.height - rect.bottom
                // Layout passes that leave the hidden height unchanged report nothing.
                if (keyboardHeight == previousHeight) {
                    return
                }
                previousHeight = keyboardHeight
                // Anything under a quarter of the screen is the navigation bar, not a keyboard.
                val visible = keyboardHeight > decorView.rootView.height / 4
                listener.onSoftKeyBoardChange(if (visible) keyboardHeight else 0, visible)
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Returned so the caller can remove it from the tree observer later.
        return layoutListener
    }
}
