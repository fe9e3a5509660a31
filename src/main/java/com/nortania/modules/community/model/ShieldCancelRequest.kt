/*
 * Builds a POST to the user shield cancel endpoint, carrying the uid to unshield as relation_uid
 * beside the base request's parameters.
 */
package com.nortania.modules.community.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 体育社区- 取消 屏蔽 请求
 */
class ShieldCancelRequest(private val relationUid: String?) : BaseRequest() {

    override fun addParams(map: java.util.HashMap<String, Any>) {
        super.addParams(map)
        // A null uid is sent as an empty string.
        map["relation_uid"] = relationUid ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/shield/cancel"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

}
