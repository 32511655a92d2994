package cn.evdelin.testutil

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.evdelin.main.login.LoginModel
import cn.evdelin.main.me.MeModel
import cn.evdelin.main.net.c.HttpConstant
import com.evdelin.common.App
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.apiserver.ApiServer

/**
 * A screen that stays open all along, as the app's other screens would: without it, the test
 * whose screens are the last ones to close would end the app (BaseActivity.onDestroy), releasing
 * the SIP line and the player that later tests use.
 */
private val keeper by lazy { Robolectric.buildActivity(Activity::class.java).setup() }

private val screens = ArrayList<ActivityController<*>>()

/** Creates, starts and resumes the screen, with [intent] when given; closeScreens ends it. */
fun <T : Activity> screen(type: Class<T>, intent: Intent? = null): ActivityController<T> {
    // Builds the keeper once per JVM, before the first screen; it is never closed.
    keeper.get()
    // Tracked only once setup returns; a screen whose setup throws is not closed.
    return Robolectric.buildActivity(type, intent).setup().also { screens += it }
}

fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T = screen(type, intent).get()

/**
 * Destroys the screens the test opened, so that none of them goes on hearing the SIP line, the
 * player or the event bus in the tests that follow.
 */
fun closeScreens() {
    // Newest first, as a back stack ends; screens already destroyed are left alone.
    screens.asReversed().forEach { if (!it.get().isDestroyed) it.close() }
    screens.clear()
}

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
    // 510 ms of real time, just past the listeners' 500 ms window; every tap costs about half a
    // second.
    Thread.sleep(510)
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Activity.tap(text: String) = tap(shown(text) ?: throw AssertionError("no \"$text\" shown"))

fun type(field: TextView, text: String) = field.setText(text)

/** The text of the last toast shown, a custom one (toast_base2) included. */
fun lastToast(): String? {
    // Runs due messages first, so a toast posted to the main looper counts.
    shadowOf(Looper.getMainLooper()).idle()
    val toast = ShadowToast.getLatestToast() ?: return null
    // A toast with no plain text is read from the first text view of its own view.
    return ShadowToast.getTextOfLatestToast()?.toString()
        ?: toast.view?.let { views(it) }?.filterIsInstance<TextView>()?.firstOrNull()?.text?.toString()
}

/** The screen [from] opened last, as its class name (null when it opened none). */
fun opened(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className

/** Waits (polling, the main looper running) until [from] opens [screen]; returns the intent. */
fun awaitOpened(from: Activity, screen: Class<*>): Intent {
    var intent: Intent? = null
    awaitUntil("${screen.simpleName} opened") {
        // Each poll takes one intent off, so the first screen opened must be [screen].
        intent = shadowOf(from).nextStartedActivity
        intent != null
    }
    assertEquals(screen.name, intent!!.component?.className)
    return intent!!
}

fun networkOff() = shadowOf(App.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

/** The API replacement, the app pointed at it; its bundled data changed by [edits] (text replacements in data.json). */
fun serverWith(vararg edits: Pair<String, String>): ApiServer {
    // No edits: a null data path and no temporary file.
    if (edits.isEmpty()) return ApiServer.start(0, null, null).also { HttpConstant.changeWebUrl(3, it.baseUrl()) }
    var json = ApiServer::class.java.classLoader!!.getResource("apiserver/data.json")!!.readText()
    edits.forEach { (from, to) ->
        check(from in json) { "data.json has no $from" }
        json = json.replace(from, to)
    }
    val data = Files.createTempFile("data", ".json").also { Files.writeString(it, json) }
    return ApiServer.start(0, data, null).also { HttpConstant.changeWebUrl(3, it.baseUrl()) }
}

/** Logs in as the login screen does (LoginModel), for the screens that come after it. */
fun loginAs(account: String, password: String) {
    var outcome: String? = null
    LoginModel().login(true, account, "evdelin", password, null, null,
        success = { outcome = "ok" }, fail = { code, msg -> outcome = "$code:$msg" })
    // Polls with the main looper running, as the callbacks may be posted to it.
    awaitUntil("the login") { outcome != null }
    assertEquals("ok", outcome)
}

/** The replacement (with [edits]), agent 13900000000 logged in at it, the microphone allowed. */
fun agentLoggedIn(vararg edits: Pair<String, String>): ApiServer = serverWith(*edits).also {
    loginAs("13900000000", "123456")
    shadowOf(App.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
}

/** The company address book in Room, as the Me tab fetches it. */
fun fetchAddressBook() {
    var fetched = false
    MeModel().fetchOrganization({ fetched = true }, { code, msg -> throw AssertionError("$code $msg") }, { throw AssertionError(it) })
    awaitUntil("the address book") { fetched }
}
