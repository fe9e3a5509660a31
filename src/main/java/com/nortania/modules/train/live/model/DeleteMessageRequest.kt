/*
 * Builds the POST call that deletes one message from a live room, adding message_id and live_id to
 * BaseRequest's own parameters.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class DeleteMessageRequest(private val liveId: String?, private val messageId: String?) :
    BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // Null ids are sent as empty strings, so both keys are always present in the map.
        map["message_id"] = messageId ?: ""
        map["live_id"] = liveId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/live-home/delete-message"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
