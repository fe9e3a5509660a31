/*
 * Handles WeChat OpenSDK setup. It picks the release or debug app id and secret from
 * BuildInfoState, creates IWXAPI instances, starts login through the entry activity for the
 * current build, and opens customer service chats. Each call builds a new IWXAPI, and none is
 * cached here.
 */
package com.nortania.sk.wxhelper

import android.content.Context
import android.content.Intent

import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.BuildInfoState
import com.nortania.sk.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxApiHelper {

    fun getAppId(): String = if (BuildInfoState.isRelease()) {
        "YOUR_WX_APP_ID"
    } else {
        "YOUR_WX_APP_ID_DEBUG"
    }

    fun getAppSecret(): String = if (BuildInfoState.isRelease()) {
        "YOUR_WX_APP_SECRET"
    } else {
        "YOUR_WX_APP_SECRET_DEBUG"
    }

    /**
     * Returns null only for a null context; the third argument asks the SDK to check the app
     * signature.
     */
    fun createWxApi(context: Context?): IWXAPI? {
        if (context != null) {
            return WXAPIFactory.createWXAPI(context, getAppId(), true)
        }
        return null
    }

    // 拉起微信登录
    fun launchLogin(context: Context?) {
        if (context != null) {
            // Release builds target the com.nortania.sk.wxapi entry and other builds the nightly
            // one. The "wx_login" extra makes WXEntryBaseActivity send the auth request.
            val intent = if (BuildInfoState.isRelease()) {
                Intent(context, WXEntryActivity::class.java)
            } else {
                Intent(context, com.nortania.sk.nightly.wxapi.WXEntryActivity::class.java)
            }
            intent.putExtra("wx_login", true)
            context.startActivity(intent)
        }
    }

    var sdkVersion: Int? = null

    fun openCustomerServiceChat(context: Context?, corpId: String, url: String) {
        if (context != null) {
            val api = createWxApi(context)
            if (api == null || !api.isWXAppInstalled) {
                ArenaToast.toast("请先安装微信客户端")
                return
            }
            val version = api.wxAppSupportAPI // 获取微信支持的 API 版本
            // Below this reported API level, nothing is sent and no message is shown.
            if (version >= 671090490) {
                // 判断当前版本是否支持微信客服功能
                val req = WXOpenCustomerServiceChat.Req()
                req.corpId = corpId // 企业ID
                req.url = url // 客服链接
                api.sendReq(req)
            }
        }
    }
}
