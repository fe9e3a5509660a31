/*
 * Describes a POST request that posts a comment on an article, sending its id and text after the
 * parameters the base request puts in.
 */
package com.nortania.modules.businesscommon.article.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class ArticleCommentAddRequest(private val articleId: String?, private val content: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map.let {
            // A null id or content is sent as an empty string, so both keys are present in every
            // request.
            it["article_id"] = articleId ?: ""
            it["content"] = content ?: ""
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/article/comment/add"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

}
