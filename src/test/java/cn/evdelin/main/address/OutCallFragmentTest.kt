/*
 * Robolectric tests of the task page run against the stub ApiServer with an agent already logged
 * in. Each test opens MainActivity and finds the single OutCallFragment. It then drives the
 * WebView's vcall interface and its WebViewClient by hand, the way the page and the WebView would.
 * The tests check what reaches the log files, the screens that get opened, the script sent back to
 * the page, the height changes for the keyboard, and the error views.
 */
package cn.evdelin.main.address

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.evdelin.main.R
import cn.evdelin.main.call.CallOutActivity
import cn.evdelin.main.databinding.FragmentOutCallBinding
import cn.evdelin.main.databinding.LayoutLoading1Binding
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.main.MainActivity
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.log.LogReport
import cn.evdelin.testutil.agentLoggedIn
import cn.evdelin.testutil.awaitOpened
import cn.evdelin.testutil.awaitUntil
import cn.evdelin.testutil.closeScreens
import cn.evdelin.testutil.idle
import cn.evdelin.testutil.lastToast
import cn.evdelin.testutil.networkOff
import cn.evdelin.testutil.open
import cn.evdelin.testutil.screen
import cn.evdelin.testutil.tap
import com.evdelin.common.App
import com.evdelin.common.utils.dp2px
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.apiserver.ApiServer

/** The task page (main screen tab 0) and its vcall interface. The page itself runs no script here: the test calls vcall as the page would. */
@RunWith(RobolectricTestRunner::class)
class OutCallFragmentTest {

    /**
     * A new server is started before each test and stopped after it.
     */
    private lateinit var server: ApiServer
    /**
     * This is set by taskPage, so awaitOpened can watch for the screens it starts.
     */
    private lateinit var main: MainActivity

    @Before
    fun loggedIn() {
        // The helper's server becomes the base URL that the page is expected to load.
        server = agentLoggedIn()
    }

    @After
    fun stop() {
        // Screens are closed before the server stops, so no request is left running against a dead
        // server.
        closeScreens()
        server.stop()
    }

    private fun taskPage(): Pair<OutCallFragment, FragmentOutCallBinding> {
        main = open(MainActivity::class.java)
        // single fails the test unless exactly one task page is attached.
        val page = main.supportFragmentManager.fragments.filterIsInstance<OutCallFragment>().single()
        return page to FragmentOutCallBinding.bind(page.requireView())
    }

    /**
     * This is the object the fragment registered under "vcall", the same name the page's script
     * uses.
     */
    private val FragmentOutCallBinding.vcall get() = shadowOf(webView).getJavascriptInterface("vcall") as OutCallFragment.ActivityJs

    /**
     * A minimal main-frame GET request, which is all the client's error callbacks read here.
     */
    private fun mainFrame(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** The WebView's client hears the page's answer, as the WebView would report the server's. */
    private fun WebView.answered(status: Int) = shadowOf(this).webViewClient.onReceivedHttpError(
        this, mainFrame(shadowOf(this).lastLoadedUrl), WebResourceResponse("text/html", "utf-8", status, "-", emptyMap(), null))

    @Test
    fun theTaskPageCallsThroughTheAppAndHearsTheCallBack() {
        // The page loads as soon as MainActivity opens, because it is tab 0.
        val (page, binding) = taskPage()
        val url = shadowOf(binding.webView).lastLoadedUrl
        // The token travels in the query string of the page URL.
        assertEquals("${server.baseUrl()}app-h5/?token=${SipUtils.fetchToken()}", url)
        assertTrue(URL(url).readText().contains("\"loggedIn\":true")) // the replacement's page for this agent
        val logs = File(LogReport.INSTANCE.root)
        // The line is written on the saver's worker thread, so the test waits for it instead of
        // reading the file once.
        awaitUntil("the page's address in the log file") { logs.walk().any { it.isFile && "loadWeb_外呼H5加载url=" in it.readText() } }
        // The URL that was logged must not carry the token.
        assertTrue("the token is kept out of the log file", logs.walk().none { it.isFile && SipUtils.fetchToken() in it.readText() })

        val json = "{\"called\":\"13800000002\",\"xContactId\":\"X42\"}"
        binding.vcall.makeCall(json)
        // The called number arrives in the "name" extra, and the contact id is passed through as
        // it is.
        val intent = awaitOpened(main, CallOutActivity::class.java)
        assertEquals("13800000002", intent.getStringExtra("name"))
        assertEquals("X42", intent.getStringExtra("xContactId"))
        // The call screen is driven through its lifecycle by hand, which is what makes the page be
        // called back.
        screen(CallOutActivity::class.java, intent).pause().stop().destroy() // the call screen closes
        idle()
        val script = shadowOf(binding.webView).lastEvaluatedJavascript
        // The payload goes out as a JSON string literal between "javascript:callBack( " and " )".
        assertTrue(script, script.startsWith("javascript:callBack( ") && script.endsWith(" )"))
        // Decoding that literal with Gson gives back the JSON the page sent, except for
        // surrounding whitespace.
        assertEquals(json, Gson().fromJson(script.removePrefix("javascript:callBack( ").removeSuffix(" )"), String::class.java).trim())

        binding.webView.layoutParams.height.let { initial ->
            binding.vcall.focusHeight(100) // the focused field, 100 dp down the page
            // With the field 100 dp down, a keyboard of dp2px(168f) + 200 px is expected to raise
            // the height by exactly 200 px.
            page.onSoftKeyBoardChange(dp2px(168f) + 200, true)
            assertEquals(initial + 200, binding.webView.layoutParams.height)
            // Hiding the keyboard must restore the height from before the keyboard appeared.
            page.onSoftKeyBoardChange(0, false)
            assertEquals(initial, binding.webView.layoutParams.height)
        }

        // The token is replaced first, so the login screen cannot be skipped on the old one.
        MMKV.defaultMMKV().encode("token", "no-longer-valid")
        binding.vcall.unAuth()
        val login = awaitOpened(main, LoginActivity::class.java)
        // Both flags are set, so login starts a fresh task and the main screen is not left under
        // it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
    }

    /** The page's failures: not found, not loaded, no network */
    @Test
    fun aMissingPageAFailedLoadAndNoNetworkAreShown() {
        // This points the page at a path the stub server does not serve.
        MMKV.defaultMMKV().encode("htmlUrl", server.baseUrl() + "tasks-gone")
        val (_, binding) = taskPage()
        val url = shadowOf(binding.webView).lastLoadedUrl
        // This confirms the server itself answers 404, so the shown error matches the real
        // response.
        assertEquals(404, (URL(url).openConnection() as HttpURLConnection).responseCode)
        binding.webView.answered(404)
        idle()
        // The message carries the failing URL.
        assertEquals("页面找不到,地址=$url", binding.tipTv.text.toString())
        assertTrue(binding.tipTv.isShown)

        val refused = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT
            override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        }
        // A connection error on the main frame switches to the loading view's error panel.
        shadowOf(binding.webView).webViewClient.onReceivedError(binding.webView, mainFrame(url), refused)
        idle(200)
        val progress = LayoutLoading1Binding.bind(binding.progress.getChildAt(0))
        assertTrue(progress.errorLl.isShown)
        // Another URL is loaded here so that the retry's reload shows up in lastLoadedUrl.
        binding.webView.loadUrl("about:blank") // elsewhere, until the retry
        tap(progress.retryTv)
        assertEquals(url, shadowOf(binding.webView).lastLoadedUrl)

        closeScreens()
        networkOff()
        // A new page opened with the network off shows a toast and the error panel at once.
        val (_, offline) = taskPage()
        assertEquals(App.app.getString(R.string.no_net_tips), lastToast())
        assertTrue(LayoutLoading1Binding.bind(offline.progress.getChildAt(0)).errorLl.isShown)
    }
}
