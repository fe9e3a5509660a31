/*
 * Requests the article info of a camp detail from the API domain.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class CampArticleInfoRequest (private val article_id: String?) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/detail/article-info"
    }

    override fun addParams(requestParams: HashMap<String, Any>) {
        super.addParams(requestParams)
        // article_id is added only for a non-null id, so a null id sends no id at all.
        article_id?.let {
            requestParams["article_id"] = it
        }
    }
}
