/*
 * Answers a web page query with a JSON object holding code 0 and the value currently cached in
 * CommonH5InteractHelper, ignoring the incoming payload.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.JsonObject

object CacheQueryHandler : BridgeHandler {
    override fun handler(data: String?, callback: CallBackFunction) {
        val result = JsonObject()
        result.addProperty("code", 0)
        // A null cached value becomes JSON null under the "data" key.
        result.addProperty(
            "data",
            CommonH5InteractHelper.getCachedValue()
        )
        callback.onCallBack(result.toString())
    }
}
