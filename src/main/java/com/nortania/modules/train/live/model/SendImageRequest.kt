/*
 * POSTs an image value as a message in a live room.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * @description: 发送图片
 */
class SendImageRequest (private val liveId: String?, private val image: String?): BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/message/image"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
    /**
     * Null values for live_id and image become empty strings; the image value is put in the map
     * exactly as given.
     */
    override fun addParams(map: HashMap<String, Any>) {
        map["live_id"] = liveId ?: ""
        map["image"] = image ?: ""
    }
}
