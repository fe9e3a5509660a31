/*
 * Requests the goods list for one live room and supplies the Gson Type used to parse the reply
 * into ShopCarModel entries.
 */
package com.nortania.modules.train.live.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

/**
 * @description:  商品列表
 */

class LiveGoodsListRequest (private val liveId: String?) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/live-goods/list"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["live_id"] = liveId ?: ""
    }

    companion object {
        /**
         * The anonymous TypeToken subclass keeps the generic List<ShopCarModel?> type, which
         * erasure would otherwise drop, so Gson can build typed elements.
         */
        fun getShopCarListType(): Type {
            return object : TypeToken<List<ShopCarModel?>?>() {}.type
        }
    }
}
