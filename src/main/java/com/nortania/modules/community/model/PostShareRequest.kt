/*
 * Points a request at the post share endpoint, adding no parameters of its own.
 */
package com.nortania.modules.community.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * 体育社区- 分享 请求
 */
class PostShareRequest() : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/comm/post/share"
    }
}
