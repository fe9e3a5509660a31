/*
 * Receives WeChat OpenSDK callbacks. When started with the "wx_login" extra, it also sends a
 * SendAuth request whose random state is kept in the companion field. onResp routes each response
 * by type to the auth, pay or share handler and then finishes. Auth results go out as WxAuthResult
 * on "wechat_auth_result", and pay outcomes go out as "0" or "1" on "app_wx_pay_result". A message
 * that WeChat launches opens MainTabActivity with its ext info.
 */
package com.nortania.sk.wxhelper

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.main.business.maintab.MainTabActivity
import com.nortania.modules.platform.share.manager.ShareManager
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import java.util.UUID

/**
 * 微信 OpenSDK 基础回调处理。
 *
 * 处理 SDK 回调并把结果发到全局事件总线；收到微信拉起的消息时跳转到主页。
 */
open class WXEntryBaseActivity : Activity(), IWXAPIEventHandler {

    @BindIntentParam(key = "wx_login")
    private var loginRequested: Boolean = false
    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent intent or an absent extra both give false, so no auth request is sent.
        loginRequested = intent?.getBooleanExtra("wx_login", false) ?: false
        wxApi = WxApiHelper.createWxApi(this)
        if (wxApi?.isWXAppInstalled != true) {
            ArenaToast.toast("请先安装微信")
            finish()
        }
        try {
            wxApi?.handleIntent(intent, this)
        } catch (e: Exception) {
        }
        if (loginRequested) {
            val authState = UUID.randomUUID().toString()
            // The state is kept in the companion object, so a new activity instance that receives
            // the response can still compare against it.
            pendingAuthState = authState
            val wxReq = SendAuth.Req().apply {
                scope = "snsapi_userinfo"
                state = authState
            }
            wxApi?.sendReq(wxReq)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        when (baseReq.type) {
            // 4: 微信拉起本应用并携带消息
            4 -> {
                if (baseReq is ShowMessageFromWX.Req) {
                    val msg = baseReq.message
                    val extMsg = msg?.messageExt

                    val intent = Intent(this, MainTabActivity::class.java)
                    intent.putExtra("extMsg", extMsg)
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    // 处理登录回调，type = 1
    private fun handleAuthResp(baseResp: SendAuth.Resp) {
        val code = baseResp.code
        val expectedState = pendingAuthState
        // Example: a stored "abc" and a response with "abc" match, and the stored value is
        // cleared, so a repeated "abc" response then fails. With nothing pending (null), no
        // response matches.
        val stateMatches = expectedState != null && expectedState == baseResp.state
        if (stateMatches) {
            pendingAuthState = null
        }
        // Success needs both a matching state and a non-empty code; a failure result carries a
        // null code.
        val result = if (stateMatches && !TextUtils.isEmpty(code)) WxAuthResult(true, code) else WxAuthResult(false)
        LiveEventBus.get<Any>("wechat_auth_result").post(result)
    }

    // 其余类型（如分享）的回调
    private fun handleShareResp(baseResp: BaseResp?) {
        // Only errCode 0 reports completion; cancellations and errors are ignored without any
        // event.
        if (baseResp?.errCode == 0) {
            ShareManager.instance.onShareComplete()
        }
    }

    // 支付回调，type = 5
    private fun handlePayResp(baseResp: BaseResp?) {
        // Every outcome posts a result: 0 sends "0", while -1 and any other code, a null response
        // included, send "1". Only -1 also shows a failure toast.
        when (baseResp?.errCode) {
            0 -> {
                // 0 成功
                ArenaToast.toast("支付成功")
                LiveEventBus.get<Any>("app_wx_pay_result").post("0")
            }
            -1 -> {
                // -1 错误
                LiveEventBus.get<Any>("app_wx_pay_result").post("1")
                ArenaToast.toast("支付失败，请联系客服")
            }
            else -> {
                LiveEventBus.get<Any>("app_wx_pay_result").post("1")
            }
        }
    }

    override fun onResp(baseResp: BaseResp?) {
        when (baseResp?.type) {
            // A type-1 response that is not a SendAuth.Resp is dropped without posting any event.
            1 -> if (baseResp is SendAuth.Resp) handleAuthResp(baseResp)
            5 -> handlePayResp(baseResp)
            else -> handleShareResp(baseResp)
        }
        finish()
    }

    companion object {
        // 最近一次登录请求的 state，回调时比对
        private var pendingAuthState: String? = null
    }
}
