/*
 * Singleton that sets up JShare with the WeChat and Sina Weibo keys and reacts to finished shares.
 * A page stores a ShareEvent with setPendingEvent before sharing, and onShareComplete then
 * consumes it, tracking event_share with its params and, for article shares, posting the share
 * callback request.
 */
package com.nortania.modules.platform.share.manager

import android.content.Context
import app.analytics.EventTracker
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatformConfig
import com.nortania.core.global.BuildInfoState
import com.nortania.modules.platform.share.model.ShareArticleCallbackRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.wxhelper.WxApiHelper

class ShareManager {

    private var pendingEvent: ShareEvent? = null

    /**
     * 页面传递过来的事件
     */
    fun setPendingEvent(event: ShareEvent?) {
        pendingEvent = event
    }

    /**
     * 初始化SDK
     */
    fun init(context: Context) {
        val conf: PlatformConfig = PlatformConfig()
            .setWechat(WxApiHelper.getAppId(), WxApiHelper.getAppSecret())
            .setSinaWeibo(
                AppKeyConfig.appId, AppKeyConfig
                    .appSecret, AppKeyConfig.baseUrl
            )
        JShareInterface.setDebugMode(BuildInfoState.isDebug())
        JShareInterface.init(context, conf)
    }

    /**
     * 分享成功回调
     */
    fun onShareComplete() {
        // The field is cleared as it is read, so each stored event is handled at most once, and a
        // completion with no stored event returns early.
        val event = pendingEvent.also { pendingEvent = null } ?: return
        // Type 1 is tracked and reported to the server, type 2 is only tracked, and any other type
        // is dropped without a trace.
        if (event.getType() == 1) {
            // 文章分享
            EventTracker.instance.trackEventByName("event_share", event.getParams())
            reportArticleShare()
        } else if (event.getType() == 2) {
            EventTracker.instance.trackEventByName("event_share", event.getParams())
        }
    }

    /**
     * 上报文章分享成功回调
     */
    private fun reportArticleShare() {
        val req = ShareArticleCallbackRequest()
        HttpClient.getInstance().send(req, ShareReportCallback())
    }

    companion object {

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ShareManager()
        }
    }


    internal class ShareReportCallback : BusinessCallback<Any>() {
        override fun onSuccess(result: Any?) {}

        override fun onError(exception: Exception?, requestError: BusinessRequestException?) {}
    }
}
