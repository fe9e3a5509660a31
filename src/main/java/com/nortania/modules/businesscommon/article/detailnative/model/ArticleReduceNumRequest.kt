/*
 * Posts an article id to the reduce-num endpoint on the API domain.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class ArticleReduceNumRequest(private val articleId: String?) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-article/detail/reduce-num"
    }

    override fun addParams(requestParams: HashMap<String, Any>) {
        super.addParams(requestParams)

        // article_id is always present, and it is sent as an empty string when the id is null.
        requestParams["article_id"] = articleId ?: ""
    }

    override fun getMethod() = RequestMethod.POST
}
