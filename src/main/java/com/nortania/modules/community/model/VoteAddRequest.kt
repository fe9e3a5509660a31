/*
 * Builds a POST to the community vote add endpoint, carrying post_id and mer_uid beside the base
 * request's parameters.
 */
package com.nortania.modules.community.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 体育社区- 投票 请求
 */
class VoteAddRequest(private val postId: String?,
                     private val merUid: String?) : BaseRequest() {

    override fun addParams(map: java.util.HashMap<String, Any>) {
        super.addParams(map)
        // A null id is sent as an empty string, so both keys are always present.
        map["post_id"] = postId ?: ""
        map["mer_uid"] = merUid ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/comm/vote/add"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

}
