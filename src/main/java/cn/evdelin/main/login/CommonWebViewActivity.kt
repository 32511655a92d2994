/*
 * Shows a web page inside a WebView, loading one of two HttpConstant URLs chosen by the boolean
 * "isPrivate" extra that toWeb puts on the launching intent. setContentLayout inflates the
 * binding; initView then reads the extra, configures the WebView, shows the loading view and
 * starts the load. The WebViewClient hides the loading view when a page finishes. On a main-frame
 * error it shows an error view instead, whose retry checks connectivity before reloading the same
 * URL. A back key press steps back through web history while any exists, and the title bar's back
 * closes the activity.
 */
package cn.evdelin.main.login

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import cn.evdelin.main.R
import cn.evdelin.main.base.BaseActivity
import cn.evdelin.main.databinding.ActivityCommonWebViewBinding
import cn.evdelin.main.net.c.HttpConstant
import cn.evdelin.main.utils.AlertTools
import cn.evdelin.main.utils.AppUtils

import com.evdelin.common.utils.getAppColor
import com.evdelin.common.utils.getStrings

class CommonWebViewActivity : BaseActivity() {

    companion object {
        const val TAG = "CommonWebViewActivity"

        /**
         * The "isPrivate" key written here must match the one initView reads, or the flag falls
         * back to false.
         */
        fun toWeb(context: Context, isPrivate: Boolean) {
            val intent = Intent(context, CommonWebViewActivity::class.java)
            intent.putExtra("isPrivate", isPrivate)
            context.startActivity(intent)
        }

    }

    /**
     * Set only in setContentLayout and never cleared; the getter below throws a
     * NullPointerException if code reaches binding before that.
     */
    private var _binding: ActivityCommonWebViewBinding? = null
    private val binding: ActivityCommonWebViewBinding
        get() = _binding!!

    /**
     * Selects the URL in fetchUrl: true gives fetchPrivateUrl2, false (the default, also used when
     * the extra is missing) gives fetchPrivateUrl.
     */
    private var mIsPrivate = false

    private fun fetchUrl(): String {
        return if (mIsPrivate) {
            HttpConstant.fetchPrivateUrl2()
        } else {
            HttpConstant.fetchPrivateUrl()
        }
    }

    private fun initWebView() {
        try {
            binding.webContent.webViewClient = object : WebViewClient() {
                // Below API 26 with a non-empty URL, the link is loaded into this same WebView and
                // true is returned; from API 26 on, or for a null or empty URL, false lets the
                // WebView load it itself.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url?.toString()
                    if (!url.isNullOrEmpty() && !TextUtils.isEmpty(url) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        view?.loadUrl(url)
                        return true
                    }
                    return false
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    Log.w(TAG, "onPageFinished() called with: url = $url")
                    binding.loadingView.post(::hideLoadingAfterFinish)
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    // A null request ends here, and errors from sub-resources such as images are
                    // ignored, so only a failed page load brings up the error view.
                    val isForMainFrame = request?.isForMainFrame ?: return
                    if (isForMainFrame) {
                        Log.d(TAG, "onReceivedError: isForMainFrame")
                        binding.loadingView.postDelayed(::retryAfterFirstError, 100)
                    }
                }

                override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    // From API 23 the request-based overload above reports the error, and its
                    // super call forwards main-frame errors here, so returning keeps the error
                    // view from being scheduled twice.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        return
                    }
                    binding.loadingView.postDelayed(::retryAfterSecondError, 100)
                }


                override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                    // Any certificate problem cancels the request, so a page with an SSL error is
                    // not shown.
                    handler?.cancel()
                }
            }
            binding.webContent.webChromeClient = object : WebChromeClient() {
                override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                    // Defers to the default alert handling, adding no custom dialog.
                    return super.onJsAlert(view, url, message, result)
                }
            }
            binding.webContent.setOnKeyListener { view, keyCode, event -> handleKeyEvent(view, keyCode, event) }
            // initView sets a transparent background before calling initWebView, so this white
            // color is the one that stays.
            binding.webContent.setBackgroundColor(getAppColor(R.color.white)) // 设置背景色
            val webSettings = binding.webContent.settings
            webSettings.javaScriptEnabled = true // 允许使用js
            // 不使用缓存，每次都从网络加载
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

            webSettings.useWideViewPort = true //支持viewport
            webSettings.loadWithOverviewMode = true // 缩放至屏幕的大小
            webSettings.setSupportZoom(true) //支持缩放
            webSettings.builtInZoomControls = true //设置内置的缩放控件。若为false，则该WebView不可缩放
            webSettings.displayZoomControls = false //隐藏缩放控件
            webSettings.allowFileAccess = true // 设置可以访问文件
            webSettings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口
            webSettings.loadsImagesAutomatically = true // 支持自动加载图片
            webSettings.setDatabaseEnabled(true) //开启数据库存储
            webSettings.domStorageEnabled = true //开启DOM storage API 功能
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE //混合内容采用兼容模式。

            webSettings.setSupportMultipleWindows(true)
            webSettings.mediaPlaybackRequiresUserGesture = true
            webSettings.allowFileAccessFromFileURLs = false
            // 不允许文件URL中的JS访问任意来源
            webSettings.allowUniversalAccessFromFileURLs = false
            // 支持定位
            webSettings.setGeolocationEnabled(true)
            // Together with LOAD_NO_CACHE, clearing the cache including disk files makes each
            // launch fetch the page afresh; the cleared history keeps canGoBack false until the
            // user navigates.
            binding.webContent.clearCache(true)
            binding.webContent.clearHistory() //清空历史记录
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun retryAfterFirstError() {
        // Retry callback: when offline it only shows the no-network alert and leaves the error
        // view up; when connected it reloads the URL fetchUrl picks, whose completion reaches
        // onPageFinished.
        binding.loadingView.showError {
            if (!AppUtils.isConnected()) {
                AlertTools.alert(getStrings(R.string.no_net_tips))
                return@showError
            }
            binding.webContent.loadUrl(fetchUrl())
        }
    }

    /**
     * Same retry as retryAfterFirstError, reached from the pre-API-23 error callback.
     */
    private fun retryAfterSecondError() {
        binding.loadingView.showError {
            if (!AppUtils.isConnected()) {
                AlertTools.alert(getStrings(R.string.no_net_tips))
                return@showError
            }
            binding.webContent.loadUrl(fetchUrl())
        }
    }

    /**
     * 处理返回按键
     */
    private fun handleKeyEvent(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down of back is consumed, and only while there is web history; anything
        // else returns false so the default key handling runs.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && binding.webContent.canGoBack()) {
            // 返回上一页
            binding.webContent.goBack()
            return true
        }
        return false
    }

    private fun hideLoadingAfterFinish() {
        binding.loadingView.hideLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; binding is still usable here because _binding is never
        // cleared.
        binding.webContent.destroy()
    }

    override fun initView() {
        val intent = intent
        if (intent != null) {
            // A missing intent or a missing extra both leave mIsPrivate false.
            mIsPrivate = intent.getBooleanExtra("isPrivate", false)
        }
        // Gives the WebView a transparent background and drawable; initWebView then replaces the
        // color with white.
        resources?.let {
            binding.webContent.setBackgroundColor(it.getColor(android.R.color.transparent))
            val drawable = GradientDrawable()
            drawable.setColor(it.getColor(android.R.color.transparent))
            binding.webContent.background = drawable
        }
        // Settings and clients are installed before loadUrl, so the first load already reports to
        // onPageFinished and the error callbacks.
        initWebView()
        binding.loadingView.showLoading()
        binding.webContent.loadUrl(fetchUrl())
        // Closes the activity directly, without stepping back through web history as the back key
        // does.
        binding.commonTitle.setBackListener {
            finish()
        }
    }

    override fun setContentLayout() {
        // Must run before initView and onDestroy, since the binding getter dereferences _binding
        // with !!.
        _binding = ActivityCommonWebViewBinding.inflate(layoutInflater)
        setContentView(_binding?.root)
    }

}
