/*
 * Handles a web page request to open an in-app destination by reading the "uri" field from the
 * JSON payload and passing it, with the web view's context, to SpecialUrlRouter. The callback is
 * never answered.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import app.nav.SpecialUrlRouter
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.BuildInfoState
import com.nortania.modules.businessbase.webkit.ArenaWebView
import org.json.JSONObject

class AppJumpHandler(
    private val view: ArenaWebView,
    private val helper: CommonH5InteractHelper,
) : BridgeHandler {
    override fun handler(data: String?, callback: CallBackFunction) {
        // Returns before the debug toast and routing when the host activity reports an unsafe
        // state.
        if (CommonH5InteractHelper.getActivity(helper)?.isUnSafeState() == true) return
        if(BuildInfoState.isDebug())ArenaToast.toast("appJump : $data")
        if (data != null) {
            var uri: String? = null
            try {
                val json = JSONObject(data)
                uri = json.optString("uri")
            } catch (e: Exception) {
            }
            // Malformed JSON leaves uri null, and route is still called with that null.
            SpecialUrlRouter.route(view.context, uri)
        }
    }
}
