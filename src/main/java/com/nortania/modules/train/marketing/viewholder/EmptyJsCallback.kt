package com.nortania.modules.train.marketing.viewholder

import com.github.lzyzsd.jsbridge.CallBackFunction

/**
 * A stateless singleton, so the same instance can be passed to every handler call.
 */
object EmptyJsCallback :CallBackFunction {
    override fun onCallBack(data: String?) {
        // The response is not used
    }

}
