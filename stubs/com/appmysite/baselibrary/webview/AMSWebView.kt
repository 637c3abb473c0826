/*
 * Stand-in for the maker's UI library, written from the app's calls: a web page screen. It holds
 * ad slots above and below, an optional header, a progress bar, the WebView (with pull to
 * refresh, WordPress login cookies, file picking and permission requests) and a no-internet
 * message, and reports to the AMSWebViewListener. A tapped link to another site opens in the
 * system's browser.
 */
package com.appmysite.baselibrary.webview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appmysite.baselibrary.model.AMSWebViewModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class AMSWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The WebView itself, with the file-picker and permission hooks the host plugs in. */
    class MainWebView(context: Context) : WebView(context) {
        private var filePickerLauncher: ActivityResultLauncher<Intent>? = null
        private var permissionRequestCallback: ((List<String>) -> Unit)? = null
        internal var filePathCallback: ValueCallback<Array<Uri>>? = null

        fun setFilePickerLauncher(launcher: ActivityResultLauncher<Intent>) {
            filePickerLauncher = launcher
        }

        fun setPermissionRequestCallback(callback: (List<String>) -> Unit) {
            permissionRequestCallback = callback
        }

        fun handleFilePickerResult(resultCode: Int, data: Intent?) {
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            filePathCallback = null
        }

        internal fun launchFilePicker(intent: Intent): Boolean {
            val launcher = filePickerLauncher ?: return false
            launcher.launch(intent)
            return true
        }

        internal fun requestPermissions(permissions: List<String>) {
            permissionRequestCallback?.invoke(permissions)
        }
    }

    var myValue: String? = null
    val webViewMain: MainWebView?

    private var listener: AMSWebViewListener? = null
    private var model = AMSWebViewModel()
    private var leftButton = AMSTitleBar.LeftButtonType.BACK
    private var nested = false
    private var loadOnSameScreen = true
    private var wordPress = false
    private var cookieName = ""
    private var cookieValue = ""
    private var cookieValue2 = ""
    private var expDate = 0L
    private var keyboardShown = false

    private val topAdView = LinearLayout(context)
    private val bottomAdView = LinearLayout(context)
    private val titleBar = AMSTitleBar(context)
    private val progressBar = ProgressBar(context)
    private val refreshLayout = SwipeRefreshLayout(context)
    private val noInternetView = TextView(context)

    init {
        orientation = VERTICAL
        val web = MainWebView(context)
        webViewMain = web
        web.settings.javaScriptEnabled = true
        web.settings.domStorageEnabled = true
        web.webViewClient = Client()
        web.webChromeClient = ChromeClient()

        titleBar.visibility = GONE
        titleBar.setTitleBarListener(object : AMSTitleBarListener {
            override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
                if (web.canGoBack()) {
                    web.goBack()
                    listener?.onBackPressed()
                } else {
                    listener?.onLeftButtonClicked(leftButton)
                }
            }
        })
        progressBar.visibility = GONE
        noInternetView.text = "No internet connection. Tap to retry."
        noInternetView.visibility = GONE
        noInternetView.setOnClickListener { loadWebUrl(myValue) }
        refreshLayout.isEnabled = false
        refreshLayout.addView(web)
        refreshLayout.setOnRefreshListener {
            web.reload()
            refreshLayout.isRefreshing = false
        }

        addView(topAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(titleBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(noInternetView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        viewTreeObserver.addOnGlobalLayoutListener {
            val shown = ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            if (shown != keyboardShown) {
                keyboardShown = shown
                if (shown) listener?.onKeyboardShow() else listener?.onKeyboarddHide()
            }
        }
    }

    fun onSetWebViewListener(listener: AMSWebViewListener?) {
        this.listener = listener
    }

    fun getTopAdView(): LinearLayout = topAdView

    fun getBottomAdView(): LinearLayout = bottomAdView

    /** Loads the URL with the login cookies; no translation service exists here, so translate is unused. */
    fun loadWebUrl(url: String?, translate: Boolean = false) {
        if (url.isNullOrEmpty()) return
        myValue = url
        noInternetView.visibility = GONE
        refreshLayout.visibility = VISIBLE
        if (wordPress && cookieName.isNotEmpty()) {
            val cookies = CookieManager.getInstance()
            cookies.setCookie(url, "wordpress_logged_in_$cookieName=$cookieValue")
            cookies.setCookie(url, "wordpress_$cookieName=$cookieValue2")
        }
        webViewMain?.loadUrl(url)
    }

    fun noInternet() {
        refreshLayout.visibility = GONE
        noInternetView.visibility = VISIBLE
    }

    fun setWebViewVisibility(visibility: Int, showFreePlan: Boolean) {
        refreshLayout.visibility = visibility
    }

    fun setWordPress(isLoggedIn: Boolean) {
        wordPress = isLoggedIn
    }

    fun setCookieName(name: String) {
        cookieName = name
    }

    fun setCookieValue(value: String) {
        cookieValue = value
    }

    fun setCookieValue2(value: String) {
        cookieValue2 = value
    }

    fun setExpDate(date: Long) {
        expDate = date
    }

    fun setLeftButton(type: AMSTitleBar.LeftButtonType) {
        leftButton = type
        titleBar.setLeftButton(type)
    }

    fun isNestedWebview(nested: Boolean) {
        this.nested = nested
    }

    fun setshouldLoadUrlOnSameScreen(sameScreen: Boolean) {
        loadOnSameScreen = sameScreen
    }

    fun setStatusHeight(height: Float) {
        setPadding(paddingLeft, height.toInt(), paddingRight, paddingBottom)
    }

    fun setConfig(model: AMSWebViewModel) {
        this.model = model
        titleBar.visibility = if (model.homeHeader == "1") VISIBLE else GONE
        if (model.showCustomTitle) titleBar.setTitleBarHeading(model.customTitle)
        refreshLayout.isEnabled = model.swipeRefresh
        webViewMain?.settings?.let { settings ->
            val zoom = model.enablePinchToZoom == "1"
            settings.setSupportZoom(zoom)
            settings.builtInZoomControls = zoom
            settings.displayZoomControls = false
            model.appendCodeVersion?.let { settings.userAgentString = settings.userAgentString + " " + it }
        }
    }

    fun setProgressData(show: Boolean) {
        progressBar.visibility = if (show && model.showProgress) VISIBLE else GONE
    }

    fun onStart() {
        webViewMain?.onResume()
    }

    fun onResume() {
        webViewMain?.onResume()
    }

    fun onPause() {
        webViewMain?.onPause()
    }

    fun onStop() {
        webViewMain?.onPause()
    }

    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }

    fun canGoBack(): Boolean = webViewMain?.canGoBack() ?: false

    /** Back inside the page history, when there is one. */
    fun onBackPressed() {
        if (canGoBack()) goBack()
    }

    fun goBack() {
        webViewMain?.goBack()
    }

    private inner class Client : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // A tapped link to another site goes to the system; the site's own pages stay here.
            val site = Uri.parse(view.url.orEmpty()).host
            if (request.hasGesture() && site != null && request.url.host != site) {
                context.startActivity(Intent(Intent.ACTION_VIEW, request.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return true
            }
            if (loadOnSameScreen || !request.hasGesture()) return false
            val url = request.url.toString()
            if (nested) listener?.onChangeUrlTriggered(url) else listener?.onRedirectFragment(url)
            return true
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            setProgressData(true)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            setProgressData(false)
            if (model.showWebSiteTitle && !model.showCustomTitle) titleBar.setTitleBarHeading(view.title)
            if (nested) listener?.changeWebContentHeight((view.contentHeight * resources.displayMetrics.density).toInt())
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            if (request.isForMainFrame && error.errorCode == ERROR_HOST_LOOKUP) {
                noInternet()
                listener?.noInternetTriggered()
            }
        }
    }

    private inner class ChromeClient : WebChromeClient() {
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            val web = webViewMain ?: return false
            web.filePathCallback?.onReceiveValue(null)
            web.filePathCallback = filePathCallback
            val intent = fileChooserParams.createIntent()
            if (!web.launchFilePicker(intent)) listener?.onStartFilePickerActivity(intent, FILE_PICKER_REQUEST)
            return true
        }

        override fun onPermissionRequest(request: PermissionRequest) {
            val wanted = request.resources.mapNotNull {
                when (it) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> if (model.cameraEnable) Manifest.permission.CAMERA else null
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> if (model.microphoneEnable) Manifest.permission.RECORD_AUDIO else null
                    else -> null
                }
            }
            if (wanted.isEmpty()) {
                request.deny()
            } else {
                webViewMain?.requestPermissions(wanted)
                request.grant(request.resources)
            }
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            listener?.onShowCustomApp()
        }

        override fun onHideCustomView() {
            listener?.onHideCustomApp()
        }

        override fun onCloseWindow(window: WebView?) {
            listener?.onClose()
        }
    }

    private companion object {
        const val FILE_PICKER_REQUEST = 201
    }
}
