/*
 * Builds the request for one page of top-level comments on an article. It sends the page number as
 * given and article_id, or "" when null, after BaseRequest's own parameters. The HTTP method is
 * whatever BaseRequest defaults to.
 */
package com.nortania.modules.businesscommon.article.comments.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class FirstFloorCommentRequest(private val articleId: String?, private val page: Int) : BaseRequest() {
    override fun addParams(hashMap: HashMap<String, Any>) {
        super.addParams(hashMap)
        hashMap.put("page", page)

        hashMap.put("article_id", articleId?:"")
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-article/comment/first-floor"
    }
}
