/*
 * POSTs a request that deletes every message a given user posted in a live room, sending live_id
 * and uid.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * @description: 删除该用户的全部消息
 */
class UserUidRequest (private val liveId: String?, private val uid: String?): BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/live-home/delete-all-message"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["live_id"] = liveId ?: ""
        // A null uid is sent as an empty string rather than left out.
        map["uid"] = uid ?: ""
    }
}
