/*
 * POSTs one goods item into a live room's goods send endpoint.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * @description:  推荐商品
 */

class SendGoodsRequest (private val liveId: String?, private val goodsId: String?): BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/live-goods/send"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["live_id"] = liveId ?: ""
        // Both ids fall back to an empty string, so live_id and goods_id are always sent even when
        // null.
        map["goods_id"] = goodsId ?: ""
    }
}
