/*
 * Connects an H5 page in an ArenaWebView to native features by registering named JsBridge handlers
 * when it is constructed. Each handler takes the page's JSON string and does one of four things:
 * answers through its CallBackFunction, posts a LiveEventBus event, opens a screen or dialog, or
 * sends an HTTP request. Setup happens only when the web view's context is a BaseActivity;
 * otherwise no handler is registered. Replies to the asynchronous flows (top-up, upload, payment)
 * are answered later, from stored callback fields, when an event arrives or sendVCoinResult is
 * called. Each field keeps only the latest callback. The companion exposes private members to the
 * handler classes built here.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.mylhyl.circledialog.CircleDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSON
import com.fm.openinstall.OpenInstall
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.device.DpiUtil
import com.nortania.core.device.NetworkUtils
import com.nortania.core.device.StatusBarUtils
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.BuildInfoState
import com.nortania.core.global.DeviceInfoState
import com.nortania.core.global.DomainState
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.main.service.notification.NotificationDialogHelper
import com.nortania.modules.main.service.update.AppVersionDialogFactory
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.business.login.model.LogoutTokenRequest
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp
import com.nortania.modules.mine.business.wallet.model.OrderDetailInfoResponse
import com.nortania.modules.mine.business.wallet.model.WXPayInfoResponse
import com.nortania.modules.mine.business.wallet.page.WalletActivity
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.funcs.ShareFuncManager
import com.nortania.network.client.HttpClient
import com.nortania.network.request.BaseRequest
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.wxhelper.WxApiHelper
import app.pay.wechat.WxPayManager
import app.analytics.EventTracker
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.NoHttp
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONObject

/**
 * One helper serves one web view. Every handler object and observer created in init closes over
 * this instance and reads its activity and webView fields.
 */
class CommonH5InteractHelper(webView: ArenaWebView?) {

    /**
     * Assigned once in init from the constructor parameter of the same name. Network listeners
     * check it for null before answering the page.
     */
    private var webView: ArenaWebView? = null
    /**
     * Null unless the web view's context is a BaseActivity. Most handlers check this for null or
     * for an unsafe state before touching UI.
     */
    private var activity: BaseActivity? = null
    /**
     * Stored by the appAddVCoin handler and answered only by sendVCoinResult. A second top-up
     * request overwrites the first, so only the latest page callback gets the result.
     */
    private var payCallback: CallBackFunction? = null
    /**
     * Set through setUploadCallback and answered from the page_common_web observer when an upload
     * result arrives. Only the latest callback is kept.
     */
    private var partnerCallback: CallBackFunction? = null
    /**
     * Stored by the appWxPay handler and answered by the app_wx_pay_result observer in init.
     */
    private var wxPayCallback: CallBackFunction? = null

    /**
     * The "what" id passed to the NoHttp queue for the public-info request. fetchPartnerInfo's
     * listener compares against it, so callbacks carrying another id are ignored.
     */
    private val partnerRequestCode = 110
    /**
     * The "what" id for requests from handleCommonInterface. It keeps them apart from
     * partnerRequestCode inside the listeners.
     */
    private val apiRequestCode = 120

    /**
     * Created and bound only when a BaseActivity is available. Handler classes reach it through
     * getShareFuncs.
     */
    private var shareFuncManager: ShareFuncManager? = null

    /**
     * Order matters: the share manager is bound and the observers attached before
     * registerH5Handlers runs. Handlers that read shareFuncManager or the callback fields
     * therefore find them prepared.
     */
    init {
        this.webView = webView
        this.activity = webView?.context as? BaseActivity
        // Everything below depends on the activity. For any other context, no handler is
        // registered and page calls get no native answer.
        if (activity != null) {
            shareFuncManager = ShareFuncManager()
            shareFuncManager?.bind(activity!!, this.webView)
            // Pushes fresh login JSON to the page on every login state change. This is how the
            // page learns the outcome after appLogin opened the login screen.
            UserLoginManager.instance.bindObserver(activity!!, object : UserLoginListenerAdapter() {
                override fun onLoginStateChanged(isLogin: Boolean) {
                    updateUserToken()
                }
            })
            // The event payload is a status code string. The observer is tied to the activity's
            // lifecycle, so it stops delivering once the activity is destroyed.
            val mObserver = LiveEventBus.get("app_wx_pay_result", String::class.java)
            mObserver.observe(activity!!, Observer { s ->
                var result = buildVCoinResult(s, WxApiHelper.sdkVersion ?: 0)
                wxPayCallback?.onCallBack(result)
            })

            // Only an event whose upResult is exactly true answers the page. false or null leaves
            // the stored callback unanswered.
            val pageResultObserver = LiveEventBus.get("page_common_web", CommonImageUploadResp::class.java)
            pageResultObserver.observe(activity!!, Observer {
                if (it.upResult == true) {
                    var result = buildUploadResult(it)
                    partnerCallback?.onCallBack(result)
                }
            })

            registerH5Handlers(this.webView)
        }
    }

    /**
     * Wraps a status code and a number into the {code,msg,data} envelope used for page replies.
     * statusCode must be a decimal integer string because it goes through Integer.parseInt. msg is
     * always empty.
     */
    private fun buildVCoinResult(statusCode: String, vcoin: Int): String {
        var responseModel = JsonObject()
        responseModel.addProperty("code", Integer.parseInt(statusCode))
        responseModel.addProperty("msg", "")

        var dataModel = JsonObject()
        dataModel.addProperty("vcoin", vcoin)

        responseModel.add("data", dataModel)
        return responseModel.toString()
    }

    /**
     * Builds the reply for a finished upload: code is always 0, and data carries the image's url
     * and path from the response.
     */
    private fun buildUploadResult(response: CommonImageUploadResp): String {
        var responseModel = JsonObject()
        responseModel.addProperty("code", 0)
        responseModel.addProperty("msg", "")

        var dataModel = JsonObject()
        dataModel.addProperty("url", response.imageUrl)
        dataModel.addProperty("path", response.imagePath)

        responseModel.add("data", dataModel)
        return responseModel.toString()
    }

    /**
     * Shows a single-button dialog at 70% of the screen width; a null title is shown as empty. The
     * positive button has no listener, so pressing it runs no code from this class. Nothing is
     * shown when there is no activity.
     */
    private fun showAppDialog(title: String?, msg: String?) {
        activity?.let {
            var builder = CircleDialog.Builder()
            builder.setWidth(0.7f)
            builder.setTitle(title ?: "")
            builder.configText(TextParamsConfigurer(msg))
            builder.configPositive(ButtonColorConfigurer)
            builder.setPositive("确定", null)
            builder.show(activity?.supportFragmentManager)
        }
    }


    /**
     * Calls the page-side handler "updateUserToken" with the same JSON that buildLoginInfo gives
     * appLogin. The page's reply goes to DebugToastHandler.
     */
    private fun updateUserToken() {
        this.webView?.callHandler("updateUserToken", buildLoginInfo(), DebugToastHandler)
    }

    private fun registerH5Handlers(webView: ArenaWebView?) {
        if (webView != null) {
            // appLogin answers at once when logged in. Otherwise it opens the login screen and
            // leaves this callback unanswered; the login observer in init later pushes the new
            // state through updateUserToken.
            webView.registerHandler("appLogin", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    val isLoggedIn = UserLoginManager.instance.isLoggedIn()
                    if (isLoggedIn) {
                        callback.onCallBack(buildLoginInfo())
                    } else {
                        UserLoginActivity.startFromContext()
                    }
                }
            })

            webView.registerHandler("appJump", AppJumpHandler(webView, this))

            // In debug builds the raw payload is also toasted. optString returns "" for a missing
            // key. If the JSON is invalid, title and msg stay null and the dialog still appears
            // with empty text. A null payload shows nothing.
            webView.registerHandler("appToast", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    if (BuildInfoState.isDebug()) {
                        ArenaToast.toast("appToast : $data")
                    }
                    data?.let {
                        var title: String? = null
                        var msg: String? = null
                        try {
                            var obj = JSONObject(data)
                            msg = obj.optString("msg")
                            title = obj.optString("title")
                        } catch (e: Exception) {
                        }
                        showAppDialog(title, msg)
                    }
                }
            })

            // Example: {"isRefresh":"1","isFinishAll":"0"} posts web_need_refresh and then
            // finishes only this activity. optString also turns a numeric 1 into "1", so both
            // forms match. A null or empty payload just finishes the activity.
            webView.registerHandler("appPageQuit", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    // Shared guard: when the activity reports an unsafe state, the request is
                    // dropped silently and the page gets no reply.
                    if (activity != null && activity!!.isUnSafeState()) {
                        return
                    }

                    val model = parsePageQuit(data)
                    if (model?.isRefresh == "1") {
                        LiveEventBus.get<Any>("web_need_refresh").post(1)
                    }

                    // When isFinishAll is "1", the activity is not finished here. The close-all
                    // event is posted instead, leaving each listener to close itself.
                    if (model?.isFinishAll == "1") {
                        LiveEventBus.get<Any>("common_web_close_all").post(1);
                    } else {
                        activity?.finish()
                    }

                }
            })

            webView.registerHandler("appViewReload", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    if (activity != null && activity!!.isUnSafeState()) {
                        return
                    }
                    LiveEventBus.get<Any>("web_need_refresh").post(1)
                }
            })

            // Logout needs a logged-in user; otherwise only a toast is shown and the callback is
            // never answered. Cancel answers through ErrorResultClickListener. Confirm sends the
            // logout request, whose result reaches the page through LogoutCallback.
            webView.registerHandler("appQuit", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    activity?.let {
                        if (!UserLoginManager.instance.isLoggedIn()) {
                            ArenaToast.toast("您还没有登录哦～")
                            return
                        }

                        var builder = CircleDialog.Builder()
                        builder.setWidth(0.7f)
                        builder.setTitle("提醒")
                        builder.configText(LogoutTextConfig)
                        builder.setNegative("取消", ErrorResultClickListener(callback))
                        builder.configNegative(PrimaryButtonStyle)
                        builder.configPositive(SecondaryButtonStyle)
                        builder.setPositive("确定", object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                requestLogout(callback)
                            }
                        })
                        builder.show(it.supportFragmentManager)
                    }

                }
            })

            // Ignores the payload and never answers the callback. It only launches the app
            // component built in openWeChat.
            webView.registerHandler("appOpenOtherApp", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    openWeChat()
                }
            })

            webView.registerHandler("appShare", ShareRequestHandler(this))

            // 剪贴板
            webView.registerHandler("appPasteString", object : BridgeHandler {
                // Expects {"paste":"text"} and copies that text to the system clipboard as plain
                // text. The page gets code 0 on success and code 1 if parsing or the clipboard
                // call throws. Empty data or a missing activity gives no answer at all.
                override fun handler(data: String?, callback: CallBackFunction) {
                    activity?.let {
                        if (!data.isNullOrEmpty()) {
                            try {
                                var model = GsonBuilder().create().fromJson(data, PasteModel::class.java)
                                var clipboardManager: ClipboardManager = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                var mClipData: ClipData = ClipData.newPlainText("Label", model.paste)
                                clipboardManager.setPrimaryClip(mClipData)

                                var responseModel = JsonObject()
                                responseModel.addProperty("code", 0)
                                responseModel.addProperty("msg", "")
                                callback.onCallBack(responseModel.toString())
                            } catch (e: Exception) {
                                var responseModel = JsonObject()
                                responseModel.addProperty("code", 1)
                                responseModel.addProperty("msg", "")
                                callback.onCallBack(responseModel.toString())
                            }
                        }
                    }
                }
            })

            // Payment for an existing order: see handleVPay and queryOrderAndPay for how the order
            // state becomes a status code.
            webView.registerHandler("appVPay", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    handleVPay(data, callback)
                }
            })

            webView.registerHandler("appGetInfoPartner", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    fetchPartnerInfo(data, callback)
                }
            })

            webView.registerHandler("appDeviceInfo", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    sendDeviceInfo(callback)
                }
            })

            // Fire-and-forget: neither this handler nor the device-info, report or install-report
            // handlers below use the payload to reply, except appDeviceInfo, which answers with
            // device data.
            webView.registerHandler("appCheckUpdate", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    checkAppUpdate()
                }
            })

            webView.registerHandler("appNormalReport", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    handleNormalReport(data)
                }
            })

            webView.registerHandler("appOpenInstallReport", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    handleOpenInstallReport(data)
                }
            })

            // Lets the page send an arbitrary API request through native networking; the raw
            // response body is passed back to the page.
            webView.registerHandler("appCommonInterface", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    handleCommonInterface(data, callback)
                }
            })

            // Same login envelope as appLogin, but it never opens the login screen; a logged-out
            // user gets code 1.
            webView.registerHandler("appGetUserInfo", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    callback.onCallBack(buildLoginInfo())
                }
            })

            webView.registerHandler("setLocalStorage", ClearCacheHandler)

            webView.registerHandler("getLocalStorage", CacheQueryHandler)

            // Keeps the callback for sendVCoinResult and opens the wallet with the amount parsed
            // from needvcoinNumber. An empty payload passes a null code.
            webView.registerHandler("appAddVCoin", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    payCallback = callback
                    var vcoinModel = parseVCoinModel(data)
                    WalletActivity.start(activity!!, vcoinModel?.code)
                }
            })

            webView.registerHandler("appOpenMiniProgram", MiniProgramLaunchHandler(webView, this))

            // Posts the parsed tab for listeners. It then finishes the current activity unless the
            // activity's toString contains "MainTabActivity"; default toString starts with the
            // class name. With no activity the result is null, not false, so nothing is finished.
            webView.registerHandler("appOpenTabBar", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    var tabModel = parseTabModel(data)
                    LiveEventBus.get<Any>("h5_jump_tab").post(tabModel)
                    var isMainPageAlive = activity?.toString()?.contains("MainTabActivity")
                    if (isMainPageAlive == false) {
                        activity?.finish()
                    }
                }
            })

            // Checks isSafeState directly instead of negating isUnSafeState. The helper may return
            // null, in which case no dialog appears.
            webView.registerHandler("appIsOpenSysPush", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    if (activity != null && activity!!.isSafeState()) {
                        var dialog = NotificationDialogHelper.showNotificationDialog(activity!!)
                        dialog?.show()
                    }
                }
            })

            // Forwards the page's stop flag as a FlagCallback on h5_stop_move; an empty payload
            // posts null.
            webView.registerHandler("appStopTouchMove", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    var model = parseStopTouch(data)
                    LiveEventBus.get<Any>("h5_stop_move").post(model)
                }
            })

            webView.registerHandler("appUploadImg", ImageUploadHandler(webView, this))

            webView.registerHandler("appUploadQRCodeImg", QRCodeImageUploadHandler(webView, this))

            webView.registerHandler("appGenerateImg", PosterSaveHandler(this))

            webView.registerHandler("appUpdateVipStatus", VipUpgradeHandler)

            // The callback is stored before validation, so a payload that fails to parse or lacks
            // appid leaves the page waiting. When valid, the result arrives later through the
            // app_wx_pay_result observer.
            webView.registerHandler("appWxPay", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    activity?.let { activity ->
                        wxPayCallback = callback
                        var response = data?.let { WXPayInfoResponse.parse(it) }
                        if (response != null && !response.appid.isNullOrEmpty()) {
                            val wxPayManager = WxPayManager.Companion.obtain(activity)
                            wxPayManager.sendPayRequest(response)
                        }
                    }
                }
            })

            webView.registerHandler("campDetailContactUs", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    if (activity != null && activity!!.isUnSafeState()) {
                        return
                    }
                    LiveEventBus.get<Any>("exercise_detail_contact_us").post(1)
                }
            })

            // Reuses parseTabModel, so index becomes the model's code and tab its message, exactly
            // as in appOpenTabBar.
            webView.registerHandler("campDetailSelectIndex", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    if (activity != null && activity!!.isUnSafeState()) {
                        return
                    }

                    val model = parseTabModel(data)
                    LiveEventBus.get<Any>("exercise_detail_select_index").post(model)

                }
            })

            webView.registerHandler("openAppImageFullScreen", ImagePreviewHandler(webView, this))

            // Posts a PosterIntelligenceModel built from is_vip and share_url; missing keys give
            // empty strings.
            webView.registerHandler("appReportUrl", object : BridgeHandler {
                override fun handler(data: String?, callback: CallBackFunction) {
                    if (activity != null && activity!!.isUnSafeState()) {
                        return
                    }

                    var model = parsePosterIntelligence(data)
                    LiveEventBus.get<Any>("gen_poster_intelligence").post(model)
                }
            })

        }
    }

    /**
     * Forwards an analytics event from the page. It needs non-empty reportChannel, eventId and
     * eventName, or it returns silently. Every ext entry is copied in as a string next to
     * reportChannel. Example: {"reportChannel":"a","eventId":"e1","eventName":"n","ext":{"k":1}}
     * tracks e1 with {reportChannel=a, k=1}.
     */
    private fun handleNormalReport(data: String?) {
        if (data.isNullOrEmpty()) {
            return
        }

        try {

            var jsonObject = JSON.parseObject(data)
            val reportChannel = jsonObject.getString("reportChannel")
            val eventId = jsonObject.getString("eventId")
            val eventName = jsonObject.getString("eventName")

            if (reportChannel.isNullOrEmpty() || eventId.isNullOrEmpty() || eventName.isNullOrEmpty()) {
                return
            }

            val extParam = HashMap<String, String>()
            // Added before the ext entries, so an ext key also named reportChannel overwrites it.
            extParam["reportChannel"] = reportChannel

            var paramObj = jsonObject.getJSONObject("ext")
            if (paramObj != null) {
                var keys = paramObj.keys
                if (keys != null) {
                    for (k in keys) {
                        val v = paramObj.getString(k)
                        extParam[k] = v
                    }
                }
            }

            EventTracker.instance.trackEvent(eventId, eventName, extParam)

        } catch (e: Exception) {

        }

    }

    /**
     * Reports an OpenInstall effect point named by reportId with value 1. A missing reportId
     * passes an empty name; invalid JSON is swallowed.
     */
    private fun handleOpenInstallReport(data: String?) {
        if (data.isNullOrEmpty()) {
            return
        }

        try {
            var obj = JSONObject(data)
            val eventId = obj.optString("reportId")

            OpenInstall.reportEffectPoint(eventId, 1L)

        } catch (e: Exception) {

        }
    }

    /**
     * Reads three keys from the payload. path is appended as is to API_DOMAIN. The params entries
     * become request parameters. methods switches to POST for any non-empty value other than
     * lower-case "get", so "GET" or "post" both give POST. Other keys are ignored.
     */
    private fun handleCommonInterface(data: String?, callback: CallBackFunction) {
        if (activity != null) {
            if (data.isNullOrEmpty()) {
                return
            }

            if (activity!!.isUnSafeState()) {
                return
            }

            try {
                var method = RequestMethod.GET
                var urlStr = ""

                val jsonObject = JSON.parseObject(data)
                val keys = jsonObject.keys
                val params = HashMap<String, String>()

                val requestQueue = NoHttp.getRequestQueueInstance()

                // Each recognised key sets its own variable, so the order of keys in the payload
                // does not change the request.
                for (k in keys) {
                    if (k == null) {
                        continue
                    }
                    when (k) {
                        "path" -> {
                            urlStr = jsonObject.get(k).toString()
                        }
                        "params" -> {
                            // Values are stringified with toString, so a nested object or array is
                            // sent as its JSON text.
                            val paramsStr = jsonObject.get(k).toString()
                            val obj = JSON.parseObject(paramsStr)
                            val subKeys = obj.keys
                            for (sub in subKeys) {
                                val value = obj.get(sub).toString()
                                params[sub] = value
                            }
                        }
                        "methods" -> {
                            val methodsStr = jsonObject.get(k).toString()
                            if (methodsStr.isNotEmpty() && methodsStr != "get") {
                                method = RequestMethod.POST
                            }
                        }
                    }
                }

                var request = NoHttp.createStringRequest(DomainState.API_DOMAIN + urlStr, method)
                for (entry in params.entries) {
                    request.add(entry.key, entry.value)
                }

                // Flow: onStart shows the loading overlay; onSucceed hands a 200 body straight to
                // the page and sends other codes through onFailed; onFinish removes the overlay.
                // Every reply is skipped when the activity is unsafe or the web view is gone.
                requestQueue.add(apiRequestCode, request, object : com.yanzhenjie.nohttp.rest.OnResponseListener<String> {

                    override fun onStart(what: Int) {
                        activity?.showFloatLoadingDialog()
                    }

                    override fun onSucceed(what: Int, response: com.yanzhenjie.nohttp.rest.RestResponse<String>?) {
                        if (activity != null) {
                            if (activity!!.isUnSafeState()) {
                                return
                            }

                            if (webView == null) {
                                return
                            }

                            if (what == apiRequestCode && response != null) {
                                if (response.responseCode() == 200) {
                                    val resultStr = response.get()
                                    callback.onCallBack(resultStr)
                                } else {
                                    // Answered as a failed request.
                                    onFailed(what, response)
                                }
                            }
                        }
                    }

                    override fun onFailed(what: Int, response: com.yanzhenjie.nohttp.rest.RestResponse<String>?) {

                        if (activity != null) {
                            if (activity!!.isUnSafeState()) {
                                return
                            }

                            if (webView == null) {
                                return
                            }
                            var jsonModel = JsonObject()
                            // The failure reply holds only errMsg, with no code field. When the
                            // response is null, both interpolated values print as "null".
                            jsonModel.addProperty("errMsg", "请求错误 errorCode:${response?.responseCode()}, errorMsg:${response?.getException()?.message}")
                            callback.onCallBack(jsonModel.toString())
                        }

                    }

                    // When the activity is unsafe, this returns before dismissFloatLoadingDialog.
                    override fun onFinish(what: Int) {
                        if (what == apiRequestCode) {
                            if (activity != null) {
                                if (activity!!.isUnSafeState()) {
                                    return
                                }
                                activity?.dismissFloatLoadingDialog()
                                requestQueue.unFinishSize()
                            }
                        }
                    }

                })

            } catch (e: Exception) {
                // Parse failures and exceptions from building the request are only logged; the
                // page callback is never answered.
                Log.e("lin", "format error_partner_info")
            }
        }
    }

    /**
     * Reads needvcoinNumber as an int; optInt gives 0 when it is missing or not numeric. Invalid
     * JSON still returns a model, with code left at its default. Only empty input gives null.
     */
    private fun parseVCoinModel(data: String?): CodeModel? {
        if (data.isNullOrEmpty()) {
            return null
        }

        var model = CodeModel()

        try {
            var obj = JSONObject(data)
            val needVCoin = obj.optInt("needvcoinNumber")
            model.code = needVCoin
        } catch (e: Exception) {
        }

        return model
    }

    /**
     * Maps index to code and tab to message, so {"index":2,"tab":"x"} gives code 2 and message
     * "x". Missing keys give 0 and "".
     */
    private fun parseTabModel(data: String?): CodeMessageModel? {
        if (data.isNullOrEmpty()) {
            return null
        }

        var model = CodeMessageModel()

        try {
            var obj = JSONObject(data)
            val index = obj.optInt("index")
            val tab = obj.optString("tab")
            model.code = index
            model.message = tab
        } catch (e: Exception) {
        }

        return model
    }

    /**
     * Passes the boolean "stop" to dispatchFlag; optBoolean gives false when the key is absent.
     */
    private fun parseStopTouch(data: String?): FlagCallback? {
        if (data.isNullOrEmpty()) {
            return null
        }

        var model = FlagCallback()

        try {
            var obj = JSONObject(data)
            val stop = obj.optBoolean("stop")
            model.dispatchFlag(stop)

        } catch (e: Exception) {
        }
        return model
    }

    /**
     * Copies is_vip and share_url as strings into isVip and jumpUrl. Invalid JSON returns an
     * unfilled model; empty input returns null.
     */
    private fun parsePosterIntelligence(data: String?): PosterIntelligenceModel? {
        if (data.isNullOrEmpty()) {
            return null
        }
        var model = PosterIntelligenceModel()
        try {
            var obj = JSONObject(data)
            val isVip = obj.optString("is_vip")
            val shareUrl = obj.optString("share_url")

            model.isVip = isVip
            model.jumpUrl = shareUrl

        } catch (e: Exception) {
        }
        return model
    }

    /**
     * Keeps isRefresh and isFinishAll as strings; the appPageQuit handler compares them with "1".
     */
    private fun parsePageQuit(data: String?): PageQuitModel? {
        if (data.isNullOrEmpty()) {
            return null
        }

        var model = PageQuitModel()

        try {
            var obj = JSONObject(data)
            val goRefresh = obj.optString("isRefresh")
            val finishAll = obj.optString("isFinishAll")

            model.isRefresh = goRefresh
            model.isFinishAll = finishAll

        } catch (e: Exception) {
        }
        return model
    }

    /**
     * Copies type, scene and crop as strings for the upload handlers, which reach it through
     * parseUploadImgModel.
     */
    private fun handleUploadImg(data: String?): UploadImgModel? {
        if (data.isNullOrEmpty()) {
            return null
        }
        var model = UploadImgModel()
        try {
            var obj = JSONObject(data)
            var type = obj.optString("type")
            var scene = obj.optString("scene")
            var crop = obj.optString("crop")

            model.type = type
            model.scene = scene
            model.crop = crop
        } catch (e: Exception) {
        }
        return model
    }

    /**
     * The number of images comes from the key "index". Each imgArr element is turned into a
     * CommonImageModel with its string form as url. maxCount and images are set only after the
     * loop, so any exception inside it leaves both unset.
     */
    private fun parseImageListModel(data: String?): ImageListModel? {
        if (data.isNullOrEmpty()) {
            return null
        }

        var model = ImageListModel()

        try {
            var obj = JSONObject(data)
            val maxCount = obj.optInt("index")
            val array = obj.optJSONArray("imgArr")

            var list = ArrayList<CommonImageModel>()
            for (i in 0 until array.length()) {
                var imageModel = CommonImageModel()
                var imageUrl = array.get(i)
                imageModel.url = imageUrl.toString()
                list.add(imageModel)
            }
            model.maxCount = maxCount
            model.images = list
        } catch (e: Exception) {
        }

        return model
    }

    /**
     * Collects url, id, source and watermark. watermark defaults to false and the strings to ""
     * when absent.
     */
    private fun parseThumb(data: String?): ThumbModel? {
        if (data.isNullOrEmpty()) {
            return null
        }

        var model = ThumbModel()

        try {
            var obj = JSONObject(data)
            val url = obj.optString("url")
            val id = obj.optString("id")
            val source = obj.optString("source")
            val watermark = obj.optBoolean("watermark")

            model.url = url
            model.id = id
            model.source = source
            model.watermark = watermark

        } catch (e: Exception) {
        }
        return model
    }

    /**
     * title is read from userName and content from path, and type as an int; these key pairs are
     * what parseShareInfo callers receive.
     */
    private fun parseShareInfo(data: String?): ShareInfoModel? {
        if (data.isNullOrEmpty()) {
            return null
        }
        var model = ShareInfoModel()
        try {
            var obj = JSONObject(data)
            val title = obj.optString("userName")
            val content = obj.optString("path")
            val type = obj.optInt("type")

            model.title = title
            model.content = content
            model.type = type

        } catch (e: Exception) {
        }
        return model
    }

    /**
     * Answers with layout and identity values for the page. top-bar-h is a fixed "44" while tab_h
     * is 50dp converted to pixels, so the two are in different units. Authorization carries the
     * current token string. Nothing is sent when the web view is null or the activity is unsafe.
     */
    private fun sendDeviceInfo(callback: CallBackFunction) {
        webView?.let {
            if (activity != null && activity!!.isUnSafeState()) {
                return
            }

            val json = JsonObject()
            json.addProperty("screen-h", DeviceInfoState.DEVICE_HEIGHT)
            json.addProperty("screen-w", DeviceInfoState.DEVICE_WIDTH)
            json.addProperty("status-bar-h", StatusBarUtils.getStatusBarHeightDp())
            json.addProperty("top-bar-h", "44")
            json.addProperty("tab_h", DpiUtil.dp2px(50f).toString())
            json.addProperty("scale", "")
            json.addProperty("is_ipad", "")
            json.addProperty("user_interface_style", "0")
            json.addProperty("yx-version", BuildInfoState.APP_VERSION.toString())
            json.addProperty("yx-version-name", BuildInfoState.VERSION_NAME)
            json.addProperty("yx-device-id", DeviceInfoState.DEVICE_ID)
            json.addProperty("yx-app-type", "1")
            json.addProperty("yx-smid", DeviceInfoState.DEVICE_SMID)
            json.addProperty("Authorization", UserLoginManager.instance.tokenString)


            // 0: no network, 1: mobile data, 2: wifi, -1: other
            var networkStatus = 2
            // Wi-Fi is checked before mobile data, so a device reporting both gets 2. An available
            // network matching neither gets -1.
            if (!NetworkUtils.isNetAvailable()) {
                networkStatus = 0
            } else {
                if (NetworkUtils.isWifiConnected()) {
                    networkStatus = 2
                } else if (NetworkUtils.isMobileData()) {
                    networkStatus = 1
                } else {
                    networkStatus = -1
                }
            }

            json.addProperty("network-status", networkStatus.toString())
            callback.onCallBack(json.toString())
        }
    }

    /**
     * createDialog returning null is treated as already up to date and only shows a toast.
     * Otherwise the update dialog is shown.
     */
    private fun checkAppUpdate() {
        activity?.let {
            if (it.isUnSafeState()) {
                return
            }
            val dialog = AppVersionDialogFactory.createDialog(it, true)
            if (dialog == null) {
                ArenaToast.toast("已是最新版本")
            } else {
                dialog.show()
            }
        }
    }

    /**
     * Sends GET /public-info with every top-level key as a query parameter, values stringified;
     * {"id":5} becomes id=5. Replies follow the same listener flow as handleCommonInterface, keyed
     * by partnerRequestCode.
     */
    private fun fetchPartnerInfo(infoStr: String?, callback: CallBackFunction) {
        if (activity != null) {
            if (infoStr.isNullOrEmpty()) {
                return
            }

            if (activity!!.isUnSafeState()) {
                return
            }

            try {
                val jsonObject = JSON.parseObject(infoStr)
                val keys = jsonObject.keys

                val requestQueue = NoHttp.getRequestQueueInstance()

                var request = NoHttp.createStringRequest(DomainState.API_DOMAIN + "/public-info", RequestMethod.GET)
                for (k in keys) {
                    val v = jsonObject.get(k).toString()
                    request.add(k, v)
                }
                requestQueue.add(partnerRequestCode, request, object : com.yanzhenjie.nohttp.rest.OnResponseListener<String> {

                    override fun onStart(what: Int) {
                        activity?.showFloatLoadingDialog()
                    }

                    override fun onSucceed(what: Int, response: com.yanzhenjie.nohttp.rest.RestResponse<String>?) {
                        if (activity != null) {
                            if (activity!!.isUnSafeState()) {
                                return
                            }

                            if (webView == null) {
                                return
                            }

                            if (what == partnerRequestCode && response != null) {
                                if (response.responseCode() == 200) {
                                    val resultStr = response.get()
                                    callback.onCallBack(resultStr)
                                } else {
                                    // Answered as a failed request.
                                    onFailed(what, response)
                                }
                            }
                        }
                    }

                    override fun onFailed(what: Int, response: com.yanzhenjie.nohttp.rest.RestResponse<String>?) {

                        if (activity != null) {
                            if (activity!!.isUnSafeState()) {
                                return
                            }

                            if (webView == null) {
                                return
                            }
                            var jsonModel = JsonObject()
                            jsonModel.addProperty("errMsg", "请求错误 errorCode:${response?.responseCode()}, errorMsg:${response?.getException()?.message}")
                            callback.onCallBack(jsonModel.toString())
                        }

                    }

                    override fun onFinish(what: Int) {
                        if (what == partnerRequestCode) {
                            if (activity != null) {
                                if (activity!!.isUnSafeState()) {
                                    return
                                }
                                activity?.dismissFloatLoadingDialog()
                                requestQueue.unFinishSize()
                            }
                        }
                    }

                })

            } catch (e: Exception) {
                Log.e("lin", "format error_partner_info")
            }
        }
    }

    /**
     * The order request runs in OrderDetailRequestMapper on an io thread and is handled on the
     * main thread. Order state "2" sends status "1", "4" sends "8", any other state "2". With no
     * result, a BusinessRequestException code of 5401 sends "6", else "2". A thrown error sends
     * "2".
     */
    private fun queryOrderAndPay(orderId: String, callback: CallBackFunction) {
        io.reactivex.Observable.just("").map(OrderDetailRequestMapper(orderId)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : io.reactivex.functions.Consumer<ValueHolder<com.yanzhenjie.nohttp.rest.RestResponse<OrderDetailInfoResponse>>?> {
            override fun accept(response: ValueHolder<com.yanzhenjie.nohttp.rest.RestResponse<OrderDetailInfoResponse>>?) {
                if (activity != null) {
                    if (activity!!.isUnSafeState()) {
                        return
                    }

                    // Dismisses the overlay that handleVPay showed before starting the query.
                    activity?.dismissFloatLoadingDialog()
                    var result = response?.value?.get()
                    if (result != null) {
                        when (result.state) {
                            "2" -> {
                                sendOrderStatus("1", callback)
                            }
                            "4" -> {
                                sendOrderStatus("8", callback)
                            }
                            else -> {
                                sendOrderStatus("2", callback)
                            }
                        }
                    } else {
                        val error = response?.value?.getException()
                        var code = "2"
                        if (error is BusinessRequestException) {
                            if (error.code == 5401) {
                                code = "6"
                            }
                        }
                        sendOrderStatus(code, callback)
                    }
                }
            }
        }, object : io.reactivex.functions.Consumer<Throwable?> {
            override fun accept(error: Throwable?) {
                if (activity != null) {
                    if (activity!!.isUnSafeState()) {
                        return
                    }

                    activity?.dismissFloatLoadingDialog()
                    sendOrderStatus("2", callback)
                }
            }
        })
    }

    /**
     * Turns a numeric status string into {"msg":..., "code":n}. The message comes from a fixed
     * table, and codes outside 0–8 get an empty message. Example: "8" gives code 8; an empty
     * string gives code -1. Non-numeric text would make parseInt throw. Nothing is sent when the
     * web view is null.
     */
    private fun sendOrderStatus(status: String, callback: CallBackFunction) {
        webView?.let {

            var json = JsonObject()
            var msg = ""
            when (status) {
                "0" -> {
                    msg = "支付成功"
                }
                "1" -> {
                    msg = "已支付"
                }
                "2" -> {
                    msg = "订单详情请求错误"
                }
                "3" -> {
                    msg = "支付请求错误"
                }
                "4" -> {
                    msg = "取消支付"
                }
                "5" -> {
                    msg = "余额不足"
                }
                "6" -> {
                    msg = "订单详情请求错误-未登录"
                }
                "7" -> {
                    msg = "支付请求错误-未登录"
                }
                "8" -> {
                    msg = "订单已过期"
                }
                else -> msg = ""
            }
            json.addProperty("msg", msg)
            json.addProperty("code", if (status.isEmpty()) -1 else Integer.parseInt(status))

            callback.onCallBack(json.toString())
        }
    }

    /**
     * The order id is read from the payload's "title" field. Empty data, unparseable JSON or a
     * missing title returns without answering. Otherwise the loading overlay is shown and
     * queryOrderAndPay reports the result.
     */
    private fun handleVPay(data: String?, callback: CallBackFunction) {
        activity?.let {
            if (data.isNullOrEmpty()) {
                return
            }

            var pid: String? = null
            try {
                var builder = GsonBuilder()
                var gson = builder.create()
                pid = gson.fromJson(data, TitleModel::class.java).title
            } catch (e: Exception) {
            }

            if (pid == null) {
                return
            }

            activity?.showFloatLoadingDialog()

            if (activity != null && activity!!.isUnSafeState()) {
                return
            }

            queryOrderAndPay(pid, callback)

        }
    }

    /**
     * The request is tagged with this helper, and its outcome is passed to LogoutCallback together
     * with the page callback from appQuit.
     */
    private fun requestLogout(callback: CallBackFunction) {
        val requestBase: BaseRequest = LogoutTokenRequest()
        requestBase.setTag(this)
        HttpClient.getInstance().send(requestBase, LogoutCallback(callback))
    }


    /**
     * Logged in gives {"code":0,"msg":"","data":{uid,nickname,token,sign,expire}} from the login
     * token. Logged out gives {"code":1,"msg":""} with no data. Fields of a null token are written
     * as JSON nulls.
     */
    private fun buildLoginInfo(): String {
        var info = JsonObject()
        val isLoggedIn = UserLoginManager.instance.isLoggedIn()
        if (isLoggedIn) {

            var user = UserLoginManager.instance.loginToken

            info.addProperty("code", 0)
            info.addProperty("msg", "")

            var jsonModel = JsonObject()
            jsonModel.addProperty("uid", user?.uid)
            jsonModel.addProperty("nickname", user?.nickName)
            jsonModel.addProperty("token", user?.accessToken)
            jsonModel.addProperty("sign", user?.sign)
            jsonModel.addProperty("expire", user?.expiresIn)

            info.add("data", jsonModel)
        } else {
            info.addProperty("code", 1)
            info.addProperty("msg", "")
        }
        return info.toString()
    }

    /**
     * Starts the named launcher component in a new task; FLAG_ACTIVITY_NEW_TASK lets it open
     * outside this activity's task.
     */
    private fun openWeChat() {
        if (activity != null) {
            var intent = Intent(Intent.ACTION_MAIN)
            var cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setComponent(cmp)
            activity!!.startActivity(intent)
        }
    }

    /**
     * Exposes the bound web view, null if the helper was created without one.
     */
    fun currentWebView(): ArenaWebView? {
        return webView
    }

    /**
     * Called from outside with the top-up outcome. It answers the most recent appAddVCoin callback
     * and does nothing if none was stored. code must be an integer string for buildVCoinResult.
     */
    fun sendVCoinResult(code: String) {
        var result = buildVCoinResult(code, WxApiHelper.sdkVersion ?: 0)
        payCallback?.onCallBack(result)
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every helper in the process, and the
         * last setter wins.
         */
        private var cachedValue: String? = null

        fun getCachedValue(): String? {
            return cachedValue
        }

        fun setCachedValue(shareInfoModel: String?) {
            this.cachedValue = shareInfoModel
        }

        // Reached by the handlers registered above (share, image, upload, jump, mini program).
        fun getActivity(helper: CommonH5InteractHelper): BaseActivity? = helper.activity

        fun getShareFuncs(helper: CommonH5InteractHelper): ShareFuncManager? = helper.shareFuncManager

        /**
         * Stores the callback that the page_common_web observer answers once an upload succeeds,
         * replacing any earlier one.
         */
        fun setUploadCallback(helper: CommonH5InteractHelper, callback: CallBackFunction) {
            helper.partnerCallback = callback
        }

        /**
         * These forwarders give outside handler classes the private JSON parsers. Each returns
         * null for empty input, as the parser it calls does.
         */
        fun parseUploadImgModel(helper: CommonH5InteractHelper, data: String?) = helper.handleUploadImg(data)

        fun parseImageModel(helper: CommonH5InteractHelper, data: String?) = helper.parseImageListModel(data)

        fun parseThumbModel(helper: CommonH5InteractHelper, data: String?) = helper.parseThumb(data)

        fun parseShareInfo(helper: CommonH5InteractHelper, data: String?) = helper.parseShareInfo(data)

    }

}
