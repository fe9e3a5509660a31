/*
 * Stores the raw web page payload as the helper's cached value, which CacheQueryHandler later
 * returns, then answers with code 0.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.JsonObject

object ClearCacheHandler : BridgeHandler {
    override fun handler(data: String?, callback: CallBackFunction) {
        // The payload is stored unparsed, null included.
        CommonH5InteractHelper.setCachedValue(data)
        val result = JsonObject()
        result.addProperty("code", 0)
        callback.onCallBack(result.toString())
    }
}
