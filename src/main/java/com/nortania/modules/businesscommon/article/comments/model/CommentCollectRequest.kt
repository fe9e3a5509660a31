/*
 * Builds a POST that either collects a comment or cancels the collection, with the collect flag
 * choosing between the two endpoints. Both ids are always sent, and a null id is sent as "".
 */
package com.nortania.modules.businesscommon.article.comments.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class CommentCollectRequest(private val articleId: String?,
                            private val commentId: String?,
                            private val collect: Boolean) : BaseRequest() {
    override fun addParams(hashMap: HashMap<String, Any>) {
        super.addParams(hashMap)

        hashMap.put("article_id", articleId?:"")
        hashMap.put("comment_id", commentId?:"")
    }

    override fun getUrl(): String {
        return if (collect) DomainState.API_DOMAIN + "/user/collect/comment" else DomainState.API_DOMAIN + "/user/cancel_collect/comment"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
