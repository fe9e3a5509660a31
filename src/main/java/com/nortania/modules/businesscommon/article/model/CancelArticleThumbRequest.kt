/*
 * Builds the POST request that withdraws a like on an article. BaseRequest's addParams fills the
 * map first, then the article id and type are added, and the URL is built on the API domain.
 */
package com.nortania.modules.businesscommon.article.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

import java.util.HashMap

/**
 * 取消文章点赞请求
 */
class CancelArticleThumbRequest(private val articleId: String?, private val type: String? = "1") : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null id is sent as an empty string. A null type falls back to "1", which matches the
        // constructor default.
        map["article_id"] = articleId ?: ""
        map["type"] = type ?: "1"
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/cancel_article/thumb"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
