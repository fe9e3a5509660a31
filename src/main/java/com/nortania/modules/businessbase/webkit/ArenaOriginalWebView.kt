/*
 * Hosts web pages in a JS-bridge WebView that adds app and device data to each page load and
 * reports load results to a listener. Every public loadUrl call goes through the two-argument
 * override: script URLs run as-is, URLs ending in ".pdf" open in the bundled pdf.js viewer, and
 * the rest get device headers plus cookies that also carry the login token. The inner client
 * tracks one error flag per page, so onPageStarted clears it, the error callbacks set it, and
 * onPageFinished reads it to choose success or failure. Three bridge handlers answer page requests
 * for device info, user info and cached storage data.
 */
package com.nortania.modules.businessbase.webkit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView

import com.github.lzyzsd.jsbridge.BridgeNativeWebView
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeNativeWebViewClient
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.JsonObject
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.device.DpiUtil
import com.nortania.core.device.NetworkUtils
import com.nortania.core.device.StatusBarUtils
import com.nortania.core.global.BuildInfoState
import com.nortania.core.global.BuildVersionState
import com.nortania.core.global.DeviceInfoState
import com.nortania.modules.businessbase.utils.UrlUtils
import com.nortania.modules.businessbase.webkit.h5contract.CommonH5InteractHelper
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.courseware.pdf.codec.ByteEncoder

import java.net.MalformedURLException
import java.net.URL

@SuppressLint("SetJavaScriptEnabled")
class ArenaOriginalWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BridgeNativeWebView(context, attrs, defStyleAttr) {

    /**
     * Its callbacks share the view's hasError, mOriginUri and loadListener, so it must be
     * installed before any load.
     */
    private val webClient = ArenaWebViewClient()
    /**
     * Reset by onPageStarted and set by any reported error; onPageFinished reads it to choose
     * between onLoadSucceeded and onLoadFailed.
     */
    private var hasError: Boolean = false

    /**
     * Set on each header-backed load; error callbacks compare failing URLs against it, so only
     * errors on the same path as the requested page are reported.
     */
    var mOriginUri: Uri? = null
    var loadListener: LoadCallback? = null

    // Activity 引用
    private var activity: BaseActivity? = null

    init {
        this.webViewClient = webClient
        // Forwards load progress to the listener as the WebView reports it, 0 to 100.
        this.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                this@ArenaOriginalWebView.loadListener?.onProgressChanged(newProgress)
            }
        }
        // 基础设置
        settings.apply {
            setGeolocationEnabled(false)
            setLoadWithOverviewMode(true)
            javaScriptEnabled = true
            domStorageEnabled = true
            setAllowFileAccess(true)
            setAllowContentAccess(true)
            setUseWideViewPort(true)
            setTextZoom(100)
            setAllowFileAccessFromFileURLs(true)
            setAllowUniversalAccessFromFileURLs(true)
            setJavaScriptCanOpenWindowsAutomatically(true)
            setSupportZoom(false)
            setBlockNetworkImage(false)
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        }
        // 开启硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Null when the context is not a BaseActivity; sendDeviceInfo then skips its unsafe-state
        // check and always answers.
        activity = context as? BaseActivity

        // 注册 JS Handler
        registerHandler("appDeviceInfo", BridgeHandler { _, function ->
            sendDeviceInfo(function)
        })

        // Replies at once with the JSON from buildUserInfoJson and ignores the data sent by the
        // page.
        registerHandler("appGetUserInfo", BridgeHandler { _, function ->
            function.onCallBack(buildUserInfoJson())
        })

        registerHandler("getLocalStorage", LocalStorageHandler)
    }

    override fun destroy() {
        // The cast can throw when the parent is not a ViewGroup; that exception is swallowed so
        // teardown still goes on.
        if (parent != null) {
            try {
                (parent as ViewGroup).removeView(this)
            } catch (e: Exception) { }
        }
        stopLoading()
        settings.javaScriptEnabled = false
        clearView()
        removeAllViewsInLayout()
        removeAllViews()
        loadListener = null
        // Called last because the WebView cannot be used after super.destroy, and the steps above
        // still call into it.
        super.destroy()
    }

    override fun loadUrl(url: String) {
        // Passes an empty map so one-argument loads take the same path and still get device
        // headers and cookies.
        loadUrl(url, mutableMapOf<String, String>())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the listener so a detached view sends no callbacks; a view that is attached again
        // reports nothing until a new listener is set.
        loadListener = null
    }

    /**
     * 加载逻辑：
     * javascript: 直接执行；pdf 交给 pdf.js 页面打开；其余附带请求头与 Cookie 加载。
     */
    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        // Script URLs skip headers and cookies and do not change mOriginUri or the error tracking.
        if (url.startsWith("javascript:")) {
            super.loadUrl(url); return
        }
        if (url.endsWith(".pdf")) {
            super.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + ByteEncoder().encode(url.toByteArray()))
        } else {
            loadSafeUrl(url, additionalHttpHeaders)
        }
    }

    /**
     * 设置 Cookie 到 Cookie Manager
     */
    fun syncCookies(url: String, params: HashMap<String, String>) {
        // If the URL cannot be parsed, the whole string is passed to CookieManager as the cookie
        // URL.
        val host = try {
            URL(url).host
        } catch (e: MalformedURLException) {
            url
        }

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Each entry becomes one "key=value" cookie for the host; for example, scale=3.0 and
        // Authorization=<token> give two separate setCookie calls.
        for (key in params.keys) {
            val cookie = key + "=" + params[key]
            cookieManager.setCookie(host, cookie)
        }
        cookieManager.setAcceptThirdPartyCookies(this, true)
        cookieManager.flush()
        // Blocks the calling thread for 100 ms after flush, before loadSafeUrl starts the request.
        SystemClock.sleep(100L)
    }

    private fun putDeviceParams(headerMap: HashMap<String, String>) {
        val ds = DeviceInfoState
        headerMap["scale"] = ds.DEVICE_DENSITY.toString()
        headerMap["screen-w"] = ds.DEVICE_WIDTH_DP.toString()
        headerMap["screen-h"] = ds.DEVICE_HEIGHT_DP.toString()
        headerMap["status-bar-h"] = StatusBarUtils.getStatusBarHeightDp().toString()
        // Fixed at 44 rather than measured from a real bar.
        headerMap["top-bar-h"] = 44.toString()
        val bi = BuildInfoState
        headerMap["yx-app-type"] = bi.APP_TYPE
        headerMap["yx-version"] = bi.APP_VERSION.toString()
        headerMap["yx-version-name"] = bi.VERSION_NAME
        headerMap["yx-device-id"] = ds.DEVICE_ID
        headerMap["yx-download-store"] = bi.CHANNEL_NAME
        headerMap["yx-smid"] = ds.DEVICE_SMID
    }

    private fun putAuthHeader(headerMap: HashMap<String, String>) {
        val userLoginManager = UserLoginManager.instance
        // Adds no header when logged out or when the token string is null, so pages then see no
        // Authorization value.
        if (userLoginManager.isLoggedIn()) {
            val token = userLoginManager.tokenString
            if (token != null) {
                headerMap["Authorization"] = token
            }
        }
    }

    /**
     * 加载
     */
    private fun loadSafeUrl(webUrl: String, urlHeader: Map<String, String>?) {
        // Headers and cookies are built from two separate maps. Request headers hold device params
        // plus the caller's headers, and caller keys override device keys. Cookies hold device
        // params plus the auth token, so the token reaches the page only through cookies.
        mOriginUri = Uri.parse(webUrl)
        val headerMap = HashMap<String, String>()
        putDeviceParams(headerMap)
        urlHeader?.let { headerMap.putAll(it) }

        val systemHeader = HashMap<String, String>()
        putDeviceParams(systemHeader)
        putAuthHeader(systemHeader)
        syncCookies(webUrl, systemHeader)

        super.loadUrl(webUrl, headerMap)
    }

    private inner class ArenaWebViewClient : BridgeNativeWebViewClient(this@ArenaOriginalWebView) {
        private fun handleReportError(failUrl: String?, errCode: String?, errDesc: String?) {
            // A null URL is parsed as an empty string, which then has to match the origin path
            // through UrlUtils.isSamePath.
            val failedUri = Uri.parse(failUrl ?: "")
            if (UrlUtils.isSamePath(failedUri, mOriginUri)) {
                hasError = true
                loadListener?.onLoadError("onReceivedError", errCode, errDesc)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Turns network images back on after each page, matching the setting applied in init.
            settings.setBlockNetworkImage(false)
            if (!hasError) {
                if (BuildInfoState.isDebug()) {
                    Log.d("webview_success", url ?: "")
                    val cookies = CookieManager.getInstance()
                    // Cookie 中含登录凭证，只记录是否存在
                    val cookie = cookies?.getCookie(url)
                    // Only logged in debug builds; it records whether a cookie exists, never its
                    // value.
                    Log.i("webview_successCookies", "Cookies = " + (if (cookie != null) "<redacted>" else null))
                }
                loadListener?.onLoadSucceeded()
            } else {
                loadListener?.onLoadFailed()
            }
            // Always called after the success or failure callback, whatever the state of the error
            // flag.
            loadListener?.onPageFinished()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            hasError = false
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            super.onReceivedError(view, request, error)
            var failUrl: String? = null
            // The failing URL is read only when judgeGE21 holds, and the code and description only
            // when judgeGE23 holds; otherwise they stay null and handleReportError still runs.
            if (BuildVersionState.judgeGE21() && request != null) failUrl = request.url?.toString()
            var errCode: String? = null
            var errDesc: String? = null
            if (BuildVersionState.judgeGE23()) {
                errCode = error?.errorCode?.toString()
                errDesc = error?.description?.toString()
            }
            handleReportError(failUrl, errCode, errDesc)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
            if (BuildVersionState.judgeGE21()) {
                // On judgeGE21 devices only main-frame HTTP errors count, so a failed image or
                // script does not mark the page as failed; otherwise every HTTP error does.
                if (request != null && request.isForMainFrame) {
                    hasError = true
                    loadListener?.onLoadError(
                        "onReceivedHttpError",
                        errorResponse?.statusCode?.toString(),
                        errorResponse?.reasonPhrase
                    )
                }
            } else {
                hasError = true
                loadListener?.onLoadError("onReceivedHttpError", null, null)
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            handler: SslErrorHandler?,
            error: SslError?
        ) {
            // The load is cancelled rather than continued, then the page is marked failed and the
            // SslError text is sent as the description.
            handler?.cancel()
            hasError = true
            loadListener?.onLoadError("onReceivedSslError", null, error?.toString())
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (super.shouldOverrideUrlLoading(view, request)) return true
            // After the bridge's own URL handling, any non-http URI such as "tel:123" returns
            // true, so the WebView does not open it and this class does nothing more with it.
            return BuildVersionState.judgeGE21() && !UrlUtils.isHttpUri(request?.url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if (super.shouldOverrideUrlLoading(view, url)) return true
            // Same rule for the String overload: anything UrlUtils.isHttpUrl rejects is blocked.
            return !UrlUtils.isHttpUrl(url)
        }

        // 适配Android6.0以下
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // Reports only when judgeGE23 is false, so that on newer devices the error is reported
            // once, through the request-based overload.
            if (!BuildVersionState.judgeGE23()) handleReportError(failingUrl, errorCode.toString(), description)
        }
    }

    /**
     * Handler: 本地存储数据
     */
    private object LocalStorageHandler : BridgeHandler {
        /**
         * Ignores the page's data and always answers code 0 with the cached value from
         * CommonH5InteractHelper.
         */
        override fun handler(data: String?, function: CallBackFunction) {
            val result = JsonObject().apply {
                addProperty("code", 0)
                addProperty("data", CommonH5InteractHelper.getCachedValue())
            }
            function.onCallBack(result.toString().trim())
        }
    }

    private fun buildUserInfoJson(): String {
        val jsonObj = JsonObject()
        // Logged in gives code 0 plus a data object built from loginToken, and any null token
        // field is stored as JSON null. Logged out gives code 1 and no data.
        if (UserLoginManager.instance.isLoggedIn()) {
            val token = UserLoginManager.instance.loginToken
            jsonObj.addProperty("code", 0)
            jsonObj.addProperty("msg", "")
            val data = JsonObject()
            data.addProperty("uid", token?.uid)
            data.addProperty("nickname", token?.nickName)
            data.addProperty("token", token?.accessToken)
            data.addProperty("sign", token?.sign)
            data.addProperty("expire", token?.expiresIn)
            jsonObj.add("data", data)
        } else {
            jsonObj.addProperty("code", 1)
            jsonObj.addProperty("msg", "")
        }
        return jsonObj.toString()
    }

    /**
     * Handler: 设备信息
     */
    private fun sendDeviceInfo(function: CallBackFunction) {
        // 页面处于不安全状态时不回调
        if (activity != null && activity?.isUnSafeState() == true) {
            // Returns without calling the callback, so the page's bridge request gets no reply.
            return
        }

        val info = JsonObject()
        val ds = DeviceInfoState
        val bi = BuildInfoState

        // Codes sent to the page: 2 for Wi-Fi, 1 for mobile data, -1 for a network that is
        // neither, and 0 when no network is available.
        val networkStatus = when {
            NetworkUtils.isNetAvailable() -> {
                if (NetworkUtils.isWifiConnected()) 2 else if (NetworkUtils.isMobileData()) 1 else -1
            }
            else -> 0
        }

        // These are DEVICE_HEIGHT and DEVICE_WIDTH, not the DP values sent in request headers, and
        // tab_h is 50 dp converted to pixels.
        info.addProperty("screen-h", ds.DEVICE_HEIGHT)
        info.addProperty("screen-w", ds.DEVICE_WIDTH)
        info.addProperty("status-bar-h", StatusBarUtils.getStatusBarHeightDp())
        info.addProperty("top-bar-h", "44")
        info.addProperty("tab_h", DpiUtil.dp2px(50f).toString())
        info.addProperty("scale", "")
        info.addProperty("is_ipad", "")
        info.addProperty("user_interface_style", "0")
        info.addProperty("yx-version", bi.APP_VERSION.toString())
        info.addProperty("yx-version-name", bi.VERSION_NAME)
        info.addProperty("yx-device-id", ds.DEVICE_ID)
        info.addProperty("yx-app-type", "1")
        info.addProperty("yx-smid", ds.DEVICE_SMID)
        // Sends the raw token string, which becomes JSON null when there is no token.
        info.addProperty("Authorization", UserLoginManager.instance.tokenString)
        info.addProperty("network-status", networkStatus.toString())

        function.onCallBack(info.toString())
    }

}
