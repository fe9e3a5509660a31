/*
 * Hosts H5 pages in a JS-bridge WebView. Each page load carries device and login headers, and the
 * same values are written as cookies for the page's host. loadUrl sends javascript: URLs straight
 * through and sends .pdf URLs to a bundled viewer page. Every other URL goes through
 * loadUrlWithHeaders, which records mOriginUri. The inner client keeps a hasError flag for each
 * load: onPageStarted clears it, the error callbacks set it, and onPageFinished reads it to report
 * success or failure to loadListener, always followed by onPageFinished.
 */
package com.nortania.modules.businessbase.webkit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import com.nortania.core.device.StatusBarUtils
import com.nortania.core.global.BuildInfoState
import com.nortania.core.global.BuildVersionState
import com.nortania.core.global.DeviceInfoState
import com.nortania.modules.businessbase.utils.UrlUtils
import com.nortania.modules.businessbase.webkit.h5contract.CommonH5InteractHelper
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.courseware.pdf.codec.ByteEncoder
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import java.net.MalformedURLException
import java.net.URL

@SuppressLint("SetJavaScriptEnabled")
open class ArenaWebView @JvmOverloads constructor
    (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BridgeWebView(context, attrs, defStyleAttr) {

    // Receives progress, error and finish events from both clients. It is cleared on detach and on
    // destroy, so any event after that is dropped.
    var loadListener: LoadListener? = null
    var clickListener: ClickListener? = null
    private var interactHelper: CommonH5InteractHelper? = null
    // Set by any error callback during the current load and reset in onPageStarted. onPageFinished
    // and isRetryable both read it.
    private var hasError = false

    // Turns WebView client callbacks into LoadListener events while keeping hasError up to date.
    private val webViewClient: BridgeWebViewClient = object : BridgeWebViewClient(this@ArenaWebView) {
        private fun notifyError(url: String?, type: String?, reason: String?) {
            // Only an error URL that UrlUtils.isSamePath matches against mOriginUri flags the
            // load. A null URL is parsed as an empty string.
            if (UrlUtils.isSamePath(Uri.parse(url.orEmpty()), mOriginUri)) {
                hasError = true
                loadListener?.onLoadError("onReceivedError", type, reason)
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // Never load a page whose certificate failed validation
            handler?.cancel()
            // Unlike notifyError, an SSL failure flags the load whatever URL raised it.
            hasError = true
            loadListener?.onLoadError("onReceivedSslError", null, error?.toString())
        }

        // Returning true stops the WebView from loading the URL itself. The bridge check in super
        // runs first, then any URL that UrlUtils.isHttpUrl rejects is blocked.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true
            }
            return !UrlUtils.isHttpUrl(url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (super.shouldOverrideUrlLoading(view, request)) {
                return true
            }
            // When judgeGE21() is false, this overload blocks nothing beyond what super already
            // blocked.
            return BuildVersionState.judgeGE21() && !UrlUtils.isHttpUri(request?.getUrl())
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // Delegates to the String overload, so both request forms share one interception path.
            return shouldInterceptRequest(view, request?.url?.toString())
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Without judgeGE21() the URL stays null and is passed to notifyError as null.
            val url = if (BuildVersionState.judgeGE21()) {
                request?.getUrl()?.toString()
            } else {
                null
            }

            var type: String? = null
            var reason: String? = null
            // Code and description are read only when judgeGE23() holds. The older overload below
            // reports only when it does not, so each error is reported once.
            if (BuildVersionState.judgeGE23()) {
                type = error?.getErrorCode()?.toString()
                reason = error?.getDescription()?.toString()
            }
            notifyError(url, type, reason)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Mirror of the judgeGE23() check above, so the two overloads never both report.
            if (!BuildVersionState.judgeGE23()) notifyError(failingUrl, errorCode.toString(), description)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {

            super.onReceivedHttpError(view, request, errorResponse)
            if (BuildVersionState.judgeGE21()) {
                // Only main-frame HTTP errors fail the page. Errors from sub-resources such as a
                // missing image are ignored.
                if (request != null && request.isForMainFrame()) {
                    hasError = true
                    loadListener?.onLoadError("onReceivedHttpError", errorResponse?.statusCode?.toString(), errorResponse?.reasonPhrase)
                }
            } else {
                // Without judgeGE21() the request can't be checked, so any HTTP error flags the
                // page and no status is passed on.
                hasError = true
                loadListener?.onLoadError("onReceivedHttpError", null, null)
            }
        }


        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

            // Reset before super so each navigation starts clean. Otherwise an error from the
            // previous page would turn this one into onLoadFailed.
            hasError = false
            super.onPageStarted(view, url,favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Network images are re-enabled whether or not the load failed.
            settings.setBlockNetworkImage(false)
            if (!hasError) {
                // Debug builds log the URL and its stored cookies, which include the values
                // written by syncCookies.
                if (BuildInfoState.isDebug()) {
                    Log.d("webview_success", url ?: "")
                    val cookieManager = CookieManager.getInstance()
                    val CookieStr = cookieManager?.getCookie(url)
                    Log.i("webview_successCookies", "Cookies = $CookieStr")
                }

                loadListener?.onLoadSucceeded()
            } else {
                loadListener?.onLoadFailed()
            }

            // Fires after the success or failure event on every finished page.
            loadListener?.onPageFinished()

        }

    }

    init {
        setWebViewClient(webViewClient)
        setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                loadListener?.onProgressChanged(newProgress)
            }
        })

        val settings = this.settings
        settings.setGeolocationEnabled(false)
        settings.loadWithOverviewMode = true
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.useWideViewPort = true
        settings.textZoom = 100
        settings.setAllowFileAccessFromFileURLs(true)
        settings.setAllowUniversalAccessFromFileURLs(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.setSupportZoom(false)
        // Keeps network images off until onPageFinished clears this flag.
        settings.blockNetworkImage = true
        settings.mixedContentMode = 0
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // The helper holds this view so that notifyH5Result can send results back to the page.
        this.interactHelper = CommonH5InteractHelper(this)
    }

    // URI of the last URL loaded with headers; javascript: and .pdf loads leave it unchanged.
    // notifyError compares against it, and isRetryable requires it to be set.
    var mOriginUri: Uri? = null

    // Device headers go in first, so a caller header with the same name overrides them; for
    // example, a caller's Authorization replaces the token. The cookies come from a separate map
    // that never holds the caller's headers.
    private fun loadUrlWithHeaders(safeUrl: String, additionalHeaders: Map<String, String>?) {
        mOriginUri = Uri.parse(safeUrl)

        val requestHeaders = HashMap<String, String>()
        addDeviceHeaders(requestHeaders)

        if (additionalHeaders != null) {
            requestHeaders.putAll(additionalHeaders)
        }

        val cookieHeaders = HashMap<String, String>()
        addDeviceHeaders(cookieHeaders)

        // Cookies are written before super.loadUrl, so the first request already carries them.
        syncCookies(safeUrl, cookieHeaders)

        super.loadUrl(safeUrl, requestHeaders)
    }

    // Each call reads the current device, build and login state, so values such as the token match
    // the moment of the call.
    private fun addDeviceHeaders(headers: HashMap<String, String>) {
        headers["scale"] = DeviceInfoState.DEVICE_DENSITY.toString()
        headers["screen-w"] = DeviceInfoState.DEVICE_WIDTH_DP.toString()
        headers["screen-h"] = DeviceInfoState.DEVICE_HEIGHT_DP.toString()
        headers["status-bar-h"] = StatusBarUtils.getStatusBarHeightDp().toString()
        headers["top-bar-h"] = 44.toString()
        headers["yx-app-type"] = BuildInfoState.APP_TYPE
        headers["yx-version"] = BuildInfoState.APP_VERSION.toString()
        headers["yx-version-name"] = BuildInfoState.VERSION_NAME
        headers["yx-device-id"] = DeviceInfoState.DEVICE_ID
        headers["yx-download-store"] = BuildInfoState.CHANNEL_NAME
        headers["yx-smid"] = DeviceInfoState.DEVICE_SMID
        addAuthHeader(headers)
    }

    private fun addAuthHeader(headers: HashMap<String, String>) {
        val userLogin = UserLoginManager.instance
        // Authorization is left out when the user is logged out or the token is null.
        if (userLogin.isLoggedIn()) {
            val token = userLogin.tokenString
            if (token != null) {
                headers["Authorization"] = token
            }
        }
    }

    // Each header becomes a cookie named after its key and set on the URL's host. If URL() rejects
    // the string, the whole string is used as the cookie domain instead. For a URL with host h,
    // header scale=3.0 becomes cookie scale=3.0 on h.
    fun syncCookies(url: String, header: HashMap<String, String>) {
        var urlName = ""
        try {
            val uri = URL(url)
            urlName = uri.host
        } catch (e: MalformedURLException) {
            urlName = url
        }
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        for (key in header.keys) {
            val cookieStr = key + "=" + header[key]
            cookieManager.setCookie(urlName, cookieStr)
        }
        // Allows third-party cookies for this view only.
        cookieManager.setAcceptThirdPartyCookies(this, true)
        cookieManager.flush()


        // Blocks the calling thread for 100 ms after the flush, before the caller goes on to load.
        SystemClock.sleep(100)
    }

    // Does nothing if interactHelper is null; init sets it.
    fun notifyH5Result(result: String) {
        if (interactHelper != null) {
            interactHelper!!.sendVCoinResult(result)
        }
    }

    // Detaches from the parent first. If the parent is not a ViewGroup, the cast throws and the
    // exception is swallowed. Listeners are cleared before super.destroy.
    override fun destroy() {
        if (parent != null) {
            try {
                (parent as ViewGroup).removeView(this)
            } catch (ignored: Exception) {
            }
        }
        stopLoading()
        settings.javaScriptEnabled = false
        clearView()
        removeAllViewsInLayout()
        removeAllViews()
        setWebViewClient(null)
        this.clickListener = null
        this.loadListener = null
        super.destroy()
    }

    // Routes through the header overload with an empty map, so plain loads still get device and
    // auth headers.
    override fun loadUrl(url: String) {
        loadUrl(url, LinkedHashMap())
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        // javascript: URLs run in the current page without headers, cookie sync or any change to
        // mOriginUri.
        if (url.startsWith("javascript:")) {
            super.loadUrl(url)
            return
        }
        // The URL must end in .pdf; a query string after it sends the URL down the normal path.
        // The UTF-8 bytes of the URL are encoded by ByteEncoder as the viewer's file parameter,
        // and this load skips headers and cookies.
        if (url.endsWith(".pdf")) {
            // PDFs are shown through the bundled pdf.js viewer
            val bytes = url.toByteArray(Charsets.UTF_8)
            super.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + ByteEncoder().encode(bytes))
        } else {
            loadUrlWithHeaders(url, additionalHttpHeaders)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears only loadListener; clickListener stays set until destroy.
        loadListener = null
    }

    // Writes the same device and auth cookies without loading anything. A null or empty URL is
    // ignored.
    fun setWebViewCookie(safeUrl: String?) {
        if (safeUrl.isNullOrEmpty()) return
        val cookieHeaders = HashMap<String, String>()
        addDeviceHeaders(cookieHeaders)
        syncCookies(safeUrl, cookieHeaders)
    }

    // False before any headered load. Otherwise true while no error has been seen since the last
    // page start.
    fun isRetryable(): Boolean {
        return mOriginUri != null && !hasError
    }
}
