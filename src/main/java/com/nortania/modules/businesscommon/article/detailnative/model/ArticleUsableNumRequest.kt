/*
 * Requests the usable-num value for an article from the API domain.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class ArticleUsableNumRequest(private val articleId: String?) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-article/detail/usable-num"
    }

    override fun addParams(requestParams: HashMap<String, Any>) {
        super.addParams(requestParams)
        // A null id still sends article_id, with an empty string as its value.
        requestParams["article_id"] = articleId ?: ""
    }

}
