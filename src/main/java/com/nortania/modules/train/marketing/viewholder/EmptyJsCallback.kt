package com.nortania.modules.train.marketing.viewholder

import com.github.lzyzsd.jsbridge.e_2

/**
 * A stateless singleton, so the same instance can be passed to every handler call.
 */
object EmptyJsCallback :e_2 {
    override fun a(data: String?) {
        // The response is not used
    }

}
