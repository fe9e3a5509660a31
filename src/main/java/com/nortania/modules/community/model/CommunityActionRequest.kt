/*
 * Builds a POST to the community common action endpoint, carrying the action type, content type
 * and content id beside the base request's own parameters.
 */
package com.nortania.modules.community.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 体育社区- 通用操作 请求
 */
class CommunityActionRequest(private val type: String,
                             private val contentType: String,
                             private val contentId: String?) : BaseRequest() {

    override fun addParams(map: java.util.HashMap<String, Any>) {
        super.addParams(map)
        map["type"] = type
        map["content-type"] = contentType
        // A null content id is sent as an empty string, so the key is always present.
        map["content-id"] = contentId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/comm/common/action"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

}
