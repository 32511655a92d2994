package cn.evdelin.testutil

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdelin.common.App
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Creates, starts and resumes the screen, with [intent] when given. */
fun <T : Activity> open(screen: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(screen, intent).setup().get()

/** Lets the main looper's clock run on by [ms], running what falls due. */
fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS)

/** The screen's own layout, for its binding class to bind again. */
val Activity.content: View get() = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)

/** Every view of the screen's window (dialogs of DialogX included), in drawing order. */
fun views(root: View): List<View> =
    listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

/** The shown text view holding exactly [text]. */
fun Activity.shown(text: String): TextView? =
    views(window.decorView).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }

/** A tap as a user makes it: the app's click listeners drop a second tap within 500 ms. */
fun tap(view: View) {
    Thread.sleep(510)
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Activity.tap(text: String) = tap(shown(text) ?: throw AssertionError("no \"$text\" shown"))

fun type(field: TextView, text: String) = field.setText(text)

/** The text of the last toast shown, a custom one (toast_base2) included. */
fun lastToast(): String? {
    shadowOf(Looper.getMainLooper()).idle()
    val toast = ShadowToast.getLatestToast() ?: return null
    return ShadowToast.getTextOfLatestToast()?.toString()
        ?: toast.view?.let { views(it) }?.filterIsInstance<TextView>()?.firstOrNull()?.text?.toString()
}

/** The screen [from] opened last, as its class name (null when it opened none). */
fun opened(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

/** Waits (polling, the main looper running) until [from] opens [screen]; returns the intent. */
fun awaitOpened(from: Activity, screen: Class<*>): Intent {
    var intent: Intent? = null
    awaitUntil("${screen.simpleName} opened") {
        intent = shadowOf(from).nextStartedActivity
        intent != null
    }
    assertEquals(screen.name, intent!!.component?.className)
    return intent!!
}

fun networkOff() = shadowOf(App.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
