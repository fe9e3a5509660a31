/*
 * Builds the request for an article's detail on the API domain. It passes article_id only when an
 * id is given.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class ArticleDetailRequest(private val articleId: String?) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-article/detail/view"
    }

    override fun addParams(requestParams: HashMap<String, Any>) {
        super.addParams(requestParams)
        // A null id leaves article_id out entirely rather than sending an empty value.
        articleId?.let {
            requestParams["article_id"] = it
        }
    }
}
