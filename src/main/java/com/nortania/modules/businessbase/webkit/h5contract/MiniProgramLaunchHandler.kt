/*
 * Launches a WeChat mini program from a web page request using the share-info parser. The title
 * becomes the mini program user name, type becomes the program type and content becomes the path.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.sk.wxhelper.WxApiHelper
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

class MiniProgramLaunchHandler(
    private val view: ArenaWebView,
    private val helper: CommonH5InteractHelper,
) : BridgeHandler {
    override fun handler(data: String?, callback: CallBackFunction) {
        val model = CommonH5InteractHelper.parseShareInfo(helper, data)

        val req = WXLaunchMiniProgram.Req().apply {
            userName = model?.title
            // Uses the release type when the model or its type is null.
            miniprogramType = model?.type
                ?: WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            path = model?.content
        }

        // If createWxApi returns null, nothing is sent, and the callback is never answered either
        // way.
        WxApiHelper.createWxApi(view.context)?.sendReq(req)
    }
}
