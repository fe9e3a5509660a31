/*
 * POSTs a request to put one message on top in a live room, identified by live_id and message_id.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class TopMessageRequest(private val liveId: String?, private val messageId: String?) :
    BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["live_id"] = liveId ?: ""
        // Both ids fall back to empty strings, so neither key is ever missing from the map.
        map["message_id"] = messageId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/message/top"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
