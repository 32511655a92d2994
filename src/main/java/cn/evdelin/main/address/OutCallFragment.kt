/*
 * Hosts a WebView that loads an H5 calling page and bridges it to native outbound calls. initViews
 * first watches the soft keyboard, then configures the WebView, loads the page and, after layout,
 * pins the WebView to its container's measured height. The page reaches native code through the
 * "vcall" object: focusHeight stores an offset that onSoftKeyBoardChange uses to grow and scroll
 * the WebView, makeCall parses a MakeCallBean and opens CallOutActivity after login, network and
 * permission checks, and unAuth posts a RefreshRecordEvent. JSCallEvent messages from EventBus go
 * back to the page's callBack function. onDestroy removes the keyboard listener, destroys the
 * WebView and clears the binding.
 */
package cn.evdelin.main.address

import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.base.BaseFragment
import cn.evdelin.main.bean.JSCallEvent
import cn.evdelin.main.bean.MakeCallBean
import cn.evdelin.main.call.CallOutActivity
import cn.evdelin.main.databinding.FragmentOutCallBinding
import cn.evdelin.main.login.LoginActivity
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils
import cn.evdelin.main.utils.KeyboardUtil
import cn.evdelin.main.utils.SipUtils
import cn.evdelin.service.manager.VCallManager
import com.google.gson.Gson
import com.evdelin.common.bean.RefreshRecordEvent
import com.evdelin.common.utils.dp2px
import com.evdelin.common.utils.getAppColor
import com.evdelin.common.utils.getStrings
import com.evdelin.common.utils.px2dp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * Description: 外呼，加载H5网址
 *
 */
class OutCallFragment : BaseFragment(), KeyboardUtil.OnSoftKeyboardChangeListener {
    /**web_ll的初始高度，用来设置web_view的高度*/
    private var mInitWebHeight = 0
    /**
     * Kept so onDestroy can remove it from the activity's decor view, which outlives this
     * fragment.
     */
    private var mOnGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Throws once onDestroy has nulled _binding, so callbacks that may run late use _binding?
     * instead.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentOutCallBinding? = null

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * The WebView is configured before loadWeb so its clients and settings apply to the first
     * load. The height is read inside post because measuredHeight is still 0 before the first
     * layout pass.
     */
    override fun initViews(rootView: View) {
        mOnGlobalLayoutListener = KeyboardUtil.observeSoftKeyboard(requireActivity(), this)
        initWebView()
        Log.w(TAG, "init() called,url=$url")
        loadWeb()
        binding.webLl.post {
            val measuredHeight = binding.webLl.measuredHeight
            Log.d(TAG, "initView: height=$measuredHeight")
            // This baseline is what onSoftKeyBoardChange adds the keyboard offset to, and what it
            // restores when the keyboard hides.
            mInitWebHeight = measuredHeight
            val params = binding.webView.layoutParams
            params.height = mInitWebHeight
            binding.webView.layoutParams = params
        }
    }

    override fun layoutView(inflater: LayoutInflater, container: ViewGroup?): View? {
        _binding = FragmentOutCallBinding.inflate(inflater, container, false)
        return _binding?.root
    }

    /**
     * All setup is in one try block, so an exception in any step skips the remaining settings and
     * is only printed.
     */
    private fun initWebView() {
        try {
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    Log.w(TAG, "onPageFinished() called with: url = $url")
                    // Posted and null-safe because the page can finish after the fragment has been
                    // destroyed.
                    _binding?.progress?.post {
                        _binding?.progress?.hideLoading()
                    }
                }

                // On API 23 and above the default request-based onReceivedError calls this older
                // overload for main-frame errors, so returning early there stops the error view
                // from being shown twice.
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    //>= 23的回调方法
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return
                    }
                    // After 100 ms the error view is shown. Its retry reloads only when connected;
                    // otherwise it shows the no-network alert and leaves the error view up.
                    _binding?.progress?.postDelayed({
                        _binding?.progress?.showError {
                            if (AppUtils.isConnected()) {
                                // url here is the fragment's property, because this callback has
                                // no parameter with that name.
                                _binding?.webView?.loadUrl(url)
                            } else {
                                AlertTools.alert(getStrings(R.string.no_net_tips))
                            }
                        }
                    }, 100)
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    // Only a 404 for exactly the fragment's url, including the token, shows the
                    // not-found tip. For example, a 404 on a script the page loads gives
                    // sameUrl=false and is only logged.
                    if (errorResponse != null) {
                        val uri = request?.url
                        val sameUrl =
                            uri != null && TextUtils.equals(uri.toString(), url)
                        Log.d(TAG, "onReceivedHttpError: sameUrl=$sameUrl")
                        if (sameUrl && errorResponse.statusCode == 404) {
                            notFound404()
                        }
                    }
                    Log.d(
                        TAG,
                        "onReceivedHttpError() called with: requestUrl = " + request?.url?.toString() + ",statusCode = " + errorResponse?.statusCode
                    )
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    logE("onReceivedSslError -> ")
                    // Cancelling stops loading on any SSL error; the load never proceeds.
                    handler?.cancel()
                }

                //低于Android 8.0时由WebView自己加载跳转的地址
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Below API 26, a non-empty target is loaded into this same WebView and true
                    // is returned. On later versions false is returned and the WebView loads it
                    // itself, so navigation stays inside this view either way.
                    val uri = request?.url
                    val url = uri?.toString()
                    if (url != null && !TextUtils.isEmpty(url) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view?.loadUrl(url)
                        return true
                    }
                    return false
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Errors for images, scripts and other subresources are ignored. Only a failed
                    // main-frame load shows the error view.
                    super.onReceivedError(view, request, error)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        logE("onReceivedSslError222 -> " + (if (error != null) error.errorCode else null))
                    }
                    if (request == null) {
                        return
                    }
                    if (request.isForMainFrame) {
                        Log.d(TAG, "onReceivedError: isForMainFrame")
                        _binding?.progress?.postDelayed({
                            _binding?.progress?.showError {
                                if (AppUtils.isConnected()) {
                                    _binding?.webView?.loadUrl(url)
                                } else {
                                    AlertTools.alert(getStrings(R.string.no_net_tips))
                                }
                            }
                        }, 100)
                    }
                }
            }
            // Only logs. Alerts fall back to the default handling, and a title containing "404"
            // before API 23 is logged but does not call notFound404.
            binding.webView.webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(
                    view: WebView,
                    url: String?,
                    message: String?,
                    result: JsResult?
                ): Boolean {
                    return super.onJsAlert(view, url, message, result)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    Log.d(TAG, "onReceivedTitle: title=$title")
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && title != null && title.contains("404")) {
                        Log.d(TAG, "onReceivedTitle123: title=$title")
                    }
                }
            }
            //返回键：网页可以后退时先后退
            _binding?.webView?.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && _binding?.webView?.canGoBack() == true) {
                    _binding?.webView?.goBack()
                    true
                } else {
                    false
                }
            }
            binding.webView.setBackgroundColor(getAppColor(R.color.white))
            val webSettings = binding.webView.settings
            webSettings.javaScriptEnabled = true
            //设置加载进来的页面自适应手机屏幕
            webSettings.useWideViewPort = true
            // Together with useWideViewPort, this zooms the page out so its wide viewport fits the
            // screen width.
            webSettings.loadWithOverviewMode = true
            webSettings.setSupportZoom(true)
            //设置WebView是否使用其内置的变焦机制，该机制集合屏幕缩放控件使用，默认是false，不使用内置变焦机制。
            webSettings.builtInZoomControls = true
            // Pinch zoom works through the built-in mechanism, but the on-screen zoom buttons stay
            // hidden.
            webSettings.displayZoomControls = false
            //缓存模式如下：
            //LOAD_CACHE_ONLY: 不使用网络，只使用本地缓存。
            //LOAD_DEFAULT: 根据cache-control决定是否从网络上取数据。
            //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据。
            //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            //设置可以访问文件
            webSettings.allowFileAccess = true
            // 设置支持javascript打开新的窗口
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            //支持自动加载图片
            webSettings.loadsImagesAutomatically = true

            // 开启 database storage API 功能
            webSettings.databaseEnabled = true

            // 开启 DOM storage API 功能
            webSettings.domStorageEnabled = true

            //支持 http 和 https 混合加载
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // 设置允许多个窗口
            webSettings.setSupportMultipleWindows(true)
            // 设置媒体权限获取点击
            webSettings.mediaPlaybackRequiresUserGesture = true
            //设置可以访问文件
            webSettings.allowFileAccessFromFileURLs = true
            webSettings.allowUniversalAccessFromFileURLs = true
            // 设置地理定位开关
            webSettings.setGeolocationEnabled(true)
            //清除掉缓存
            binding.webView.clearCache(true)
            //清除历史记录
            binding.webView.clearHistory()
        } catch (e: Exception) {
            // If this catch runs, the WebView may be left only partly configured.
            e.printStackTrace()
        }
    }

    /**
     * When connected, the loading view is shown, the page is loaded and ActivityJs is registered
     * as window.vcall. When offline, an alert and the error view are shown, and the retry does the
     * same load and registration only once connected.
     */
    private fun loadWeb() {
        if (AppUtils.isConnected()) {
            VCallManager.INSTANCE.writeLog(TAG, "loadWeb_外呼H5加载url=${url.substringBefore("?token=")}")
            binding.progress.showLoading()
            binding.webView.loadUrl(url)
            binding.webView.addJavascriptInterface(ActivityJs(), "vcall")
        } else {
            VCallManager.INSTANCE.writeLog(TAG, "loadWeb_没有连接网络,显示error")
            AlertTools.alert(getStrings(R.string.no_net_tips))
            binding.progress.showError {
                if (AppUtils.isConnected()) {
                    binding.webView.loadUrl(url)
                    binding.webView.addJavascriptInterface(ActivityJs(), "vcall")
                } else {
                    AlertTools.alert(getStrings(R.string.no_net_tips))
                }
            }
        }
    }

    val url: String by lazy {
        VCallManager.INSTANCE.writeLog(TAG, "urllazy_登录获取的H5地址=" + SipUtils.fetchHtmlUrl())
        if (TextUtils.isEmpty(SipUtils.fetchHtmlUrl())) {
            HttpConstant.fetchOriginH5Url() + "?token=" + SipUtils.fetchToken()
        } else {
            SipUtils.fetchHtmlUrl()!! + "?token=" + SipUtils.fetchToken()
        }
    }

    /**
     * Called from WebViewClient callbacks, and posted to the WebView before it touches tipTv. The
     * WebView stays visible; the tip is shown alongside it.
     */
    internal fun notFound404() {
        _binding?.webView?.post {
            VCallManager.INSTANCE.writeLog(TAG, "notFound404_显示页面找不到,地址=${url.substringBefore("?token=")}")
            _binding?.tipTv?.visibility = View.VISIBLE
            _binding?.tipTv?.text = "页面找不到,地址=$url"
        }
    }

    /**
     * Despite the name, this writes at warning level with a "logE: msg" prefix.
     */
    fun logE(s: String?) {
        Log.w(TAG, "logE: msg$s")
    }

    /**
     * Set from the page through focusHeight. It stays 0 until the page reports a value, and at 0
     * keyboard changes are ignored.
     */
    private var mFocusHeight = 0
    /**
     * The stored value plus 68 is converted with dp2px and compared with the keyboard height. For
     * example, a value of 200 at density 3 gives focusFinal=804; a 900 px keyboard gives
     * differ=96, so the WebView grows by 96 px and the scroll view scrolls 96 px. If the keyboard
     * is no taller than focusFinal, nothing changes. When the keyboard hides, the baseline height
     * and top scroll position are restored.
     */
    override fun onSoftKeyBoardChange(softKeyboardHeight: Int, visible: Boolean) {
        Log.d(
            TAG,
            "onSoftKeyBoardChange() called with: softKeyboardHeight = $softKeyboardHeight, visible = $visible,mFocusHeight=$mFocusHeight"
        )
        if (mFocusHeight <= 0) {
            //不是外呼的H5页面
            return
        }
        //一开始没有焦点时的位置 + 输入框在键盘之上显示的高度
        val focusFinal: Int = dp2px(mFocusHeight + 68f)
        //键盘高度>一开始没有焦点时的位置要移动的高度
        val differ: Int = softKeyboardHeight - focusFinal
        Log.d(
            TAG,
            "onSoftKeyBoardChange: softKeyboardHeight=$softKeyboardHeight,focusFinal=$focusFinal,differ=$differ"
        )
        if (visible) {
            if (differ > 0) {
                Log.d(TAG, "onSoftKeyBoardChange: differ > 0,visible=$visible")
                val params = binding.webView.layoutParams
                params.height = mInitWebHeight + differ
                binding.webView.layoutParams = params

                // The 10 ms delay lets the height change reach layout before scrolling.
                binding.scrollView.postDelayed({
                    binding.scrollView.smoothScrollTo(0, differ)
                }, 10)
            } else {
                Log.d(TAG, "onSoftKeyBoardChange: differ < 0,visible=$visible")
            }
        } else {
            val params = binding.webView.layoutParams
            params.height = mInitWebHeight
            binding.webView.layoutParams = params
            binding.scrollView.scrollTo(0, 0)
            Log.d(TAG, "onSoftKeyBoardChange,visible=$visible")
        }
    }

    /**
     * The listener is removed first because the decor view outlives the fragment. The WebView is
     * then stopped and destroyed, and nulling _binding turns any late posted callback into a
     * no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        mOnGlobalLayoutListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        _binding?.webView?.stopLoading()
        _binding?.webView?.destroy()
        _binding = null
    }

    ///////////////////////////////JS调用（录音文件刷新）///////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onJSCallEvent(event: JSCallEvent) {
        // Runs on the main thread because of ThreadMode.MAIN, and passes the event's JSON straight
        // to the page.
        Log.d(TAG, "onJSCallEvent: ")
        val json = event.json
        VCallManager.INSTANCE.writeLog(TAG, "onJSCallEvent_刷新,json=$json")
        sendCallback(json)
    }

    //把json回传给网页的callBack方法
    private fun sendCallback(json: String) {
        // Gson.toJson turns the padded text into a quoted JavaScript string literal with its
        // quotes escaped, so callBack receives the JSON as a string. For example, {"a":1} becomes
        // callBack( " {\"a\":1} " ). The returned value is only logged.
        _binding?.webView?.post {
            _binding?.webView?.evaluateJavascript("javascript:callBack( " + Gson().toJson(" $json ") + " )") {
                Log.e(TAG, "onReceiveValue: ")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the WebView along with the fragment; onResume below resumes it.
        _binding?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        _binding?.webView?.onResume()
    }

    inner class ActivityJs {
        /**
         * @param height 網頁中focus的高度，用於解決軟鍵盤彈出時網頁中輸入框被遮擋的情況
         */
        @JavascriptInterface
        fun focusHeight(height: Int) {
            // Read later by onSoftKeyBoardChange. dp2px there converts it using the density.
            mFocusHeight = height
            Log.w(TAG, "focusHeight: height=$height,DP=" + px2dp(height * 1.0f))
        }

        /**
         * @param json MakeCallBean
         */
        @JavascriptInterface
        fun makeCall(json: String) {
            // An empty string is rejected before parsing. Text that Gson parses to null, such as
            // "null", is rejected next, and malformed JSON is caught below with an alert.
            if (TextUtils.isEmpty(json)) {
                VCallManager.INSTANCE.writeLog(TAG, "makeCall_获取的H5数据为空")
                AlertTools.alert("获取的H5数据为空")
                return
            }
            try {
                val bean = Gson().fromJson(json, MakeCallBean::class.java)
                if (bean == null) {
                    VCallManager.INSTANCE.writeLog(TAG, "makeCall_解析到的H5数据bean为空")
                    AlertTools.alert("解析到的H5数据为空")
                    return
                }
                VCallManager.INSTANCE.writeLog(TAG, "makeCall_解析到的H5数据bean正常")
                Log.w(TAG, "JavascriptInterface makeCall() called with: phone = $bean")
                clickNum(bean)
            } catch (e: Exception) {
                VCallManager.INSTANCE.writeLog(TAG, "makeCall_解析到H5数据异常,e=" + e.message)
                AlertTools.alert("解析到H5数据异常")
            }
        }

        @JavascriptInterface
        fun unAuth() {
            Log.w(TAG, "unAuth() called with: ")
            VCallManager.INSTANCE.writeLog(TAG, "unAuth_刷新通话记录")
            EventBus.getDefault()
                .post(RefreshRecordEvent(true))
        }

        /**
         * The checks run in order: non-empty number, then login state, then connectivity, and
         * finally the host's permission check, whose callback starts the call. When not logged in,
         * the user is sent to LoginActivity instead. The cast throws if the host activity is not a
         * BaseActivity.
         */
        private fun clickNum(bean: MakeCallBean) {
            val calledNum = bean.called
            val contactId = bean.xContactId
            if (!TextUtils.isEmpty(calledNum)) {
                //已登录
                if (SipUtils.loginStateOk()) {
                    if (AppUtils.isConnected()) {
                        VCallManager.INSTANCE.writeLog(
                            TAG,
                            "clickNum_网络正常,点击H5拨打电话called=$calledNum,xContactId=$contactId"
                        )
                        (requireActivity() as BaseActivity).checkPermission {
                            // The source tag is this inner class's simple name, "ActivityJs".
                            // calledNum!! cannot fail because the isEmpty check above passed.
                            CallOutActivity.start(
                                this::class.java.simpleName,
                                requireActivity() as BaseActivity,
                                calledNum!!, contactId
                            )
                        }
                    } else {
                        VCallManager.INSTANCE.writeLog(
                            TAG, "clickNum_网络异常,点击H5拨打电话called=$calledNum"
                        )
                        AlertTools.alert(getStrings(R.string.no_net_tips))
                    }
                } else {
                    VCallManager.INSTANCE.writeLog(
                        TAG, "clickNum_不是登录状态,点击H5拨打电话,跳转到登录页called=$calledNum"
                    )
                    LoginActivity.toLogin(requireActivity())
                }
            } else {
                VCallManager.INSTANCE.writeLog(TAG, "clickNum_要拨打的电话为空,点击H5拨打电话,跳转到登录页")
                AlertTools.alert("手机号不能为空")
            }
        }

    }

    companion object {
        const val TAG = "OutCallFragment"
        /**
         * Plain factory with no arguments; every setting comes from SipUtils and HttpConstant when
         * url is first read.
         */
        fun instance(): OutCallFragment {
            return OutCallFragment()
        }
    }
}
