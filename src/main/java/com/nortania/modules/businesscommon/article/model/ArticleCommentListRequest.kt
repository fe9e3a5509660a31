/*
 * Describes a request for one page of an article's comments; the page number is passed through as
 * given and a null article id becomes an empty string.
 */
package com.nortania.modules.businesscommon.article.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class ArticleCommentListRequest(private val articleId: String?, private val page: Int) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map.let {
            it["article_id"] = articleId ?: ""
            it["page"] = page
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/article/comment/get"
    }
}
