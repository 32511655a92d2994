/*
 * Robolectric tests of the first screen: the privacy consent dialog, its two agreement links, and
 * where the app goes next. Accepting stores the consent and moves on to login, or to main when a
 * stored token has not expired. Declining ends the process, which the test catches through a
 * SecurityManager that turns System.exit into an exception. launch() lets the screen's short
 * delays pass before anything is checked.
 */
package cn.evdelin.main.login

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import cn.evdelin.main.R
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.net.c.HttpConstant
import com.evdelin.common.App
import com.evdelin.common.utils.SpUtil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.open
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.security.Permission
import java.time.Duration

/** J1: the privacy consent at first launch, and where the start goes on to. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val consent = App.app.getString(R.string.private_content)

    @After
    fun close() = closeScreens()

    /** Starts the launcher and lets its delays (the dialog's 100 ms, the 800 ms to go on) pass. */
    private fun launch(): SplashActivity {
        val splash = open(SplashActivity::class.java)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        return splash
    }

    /**
     * Walks the view tree depth-first and collects every TextView, including subclasses such as
     * buttons.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Gives null when the dialog is not showing, because the text has to match in full on a view
     * that is shown.
     */
    private fun shown(activity: Activity, text: String): TextView? =
        texts(activity.window.decorView).firstOrNull { it.isShown && it.text.toString() == text }

    /**
     * Each call takes the next started intent off the activity's queue, so repeated calls see
     * successive screens.
     */
    private fun nextScreen(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /** The page an agreement link opens, as CommonWebViewActivity loads it. */
    private fun pageOf(intent: Intent): String? {
        val web = open(CommonWebViewActivity::class.java, intent)
        fun find(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The URL comes from the WebView's shadow, which records what the page loaded.
        return shadowOf(find(web.window.decorView)!!).lastLoadedUrl
    }

    @Test
    fun firstLaunchAsksForConsentAndGoesOnToLogin() {
        val splash = launch()
        val tip = shown(splash, consent)
        assertNotNull("the consent dialog", tip)
        val links = (tip!!.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // Exactly two links: the first opens fetchPrivateUrl() and the second fetchPrivateUrl2().
        assertEquals(2, links.size)
        links[0].onClick(tip)
        assertEquals(HttpConstant.fetchPrivateUrl(), pageOf(nextScreen(splash)))
        links[1].onClick(tip)
        assertEquals(HttpConstant.fetchPrivateUrl2(), pageOf(nextScreen(splash)))

        shown(splash, "同意")!!.performClick()
        // Lets the 800 ms delay before moving on pass.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(SpUtil.fetchUMengOk())
        assertEquals(LoginActivity::class.java.name, nextScreen(splash).component?.className)
        assertTrue(splash.isFinishing)

        val again = launch()
        // The stored consent keeps the dialog from showing again.
        assertNull("no second consent", shown(again, consent))
        assertEquals(LoginActivity::class.java.name, nextScreen(again).component?.className)
    }

    @Test
    fun aValidStoredLoginGoesToMainAndDecliningEndsTheApp() {
        SpUtil.setUMengOk()
        MMKV.defaultMMKV().encode("token", "t")
        // A token whose expiry is one day ahead counts as a valid login, so the start goes to
        // main.
        MMKV.defaultMMKV().encode("expireTime", System.currentTimeMillis() + Duration.ofDays(1).toMillis())
        assertEquals(MainActivity::class.java.name, nextScreen(launch()).component?.className)

        // Clearing the store removes the token, and the consent dialog is shown again on the next
        // start.
        MMKV.defaultMMKV().clearAll()
        // not closed after the test: the app it belongs to has ended
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // checkPermission allows everything, while checkExit turns System.exit into an exception
        // whose message carries the status.
        val exit = object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        }
        System.setSecurityManager(exit)
        try {
            val thrown = assertThrows(SecurityException::class.java) { shown(splash, "不同意")!!.performClick() }
            assertEquals("exit 0", thrown.message)
        } finally {
            // Removed in finally, so a failed assertion does not leave exits blocked for later
            // tests.
            System.setSecurityManager(null)
        }
        assertFalse(SpUtil.fetchUMengOk())
        // Declining starts no other screen.
        assertNull(shadowOf(splash).nextStartedActivity)
    }
}
