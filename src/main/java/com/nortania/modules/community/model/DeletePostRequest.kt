/*
 * POST request that deletes the post with the given id.
 */
package com.nortania.modules.community.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 体育社区- 删除帖子 请求
 */
class DeletePostRequest(private val postId: String?) : BaseRequest() {

    override fun addParams(map: java.util.HashMap<String, Any>) {
        // Keeps the parameters the base request adds.
        super.addParams(map)
        // A null id is sent as an empty string rather than left out.
        map["post_id"] = postId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/comm/post/delete"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
