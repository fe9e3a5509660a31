/*
 * Describes a POST request that thumbs an article, sending its id and a type that defaults to "1"
 * both when omitted and when passed as null.
 */
package com.nortania.modules.businesscommon.article.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class UserArticleThumbRequest(private val articleId: String?, private val type: String? = "1") : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map.let {
            it["article_id"] = articleId ?: ""
            it["type"] = type ?: "1"
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/article/thumb"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
