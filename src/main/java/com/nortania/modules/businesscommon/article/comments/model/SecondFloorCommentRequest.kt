/*
 * Builds the request for one page of second-floor replies under the comment whose id is passed as
 * commentPid. It sends article_id and comment_pid, each "" when null, plus the page number, after
 * BaseRequest's own parameters. The HTTP method is left to BaseRequest.
 */
package com.nortania.modules.businesscommon.article.comments.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class SecondFloorCommentRequest(private val articleId: String?, private val commentPid: String?, private var page: Int)  : BaseRequest() {
    override fun addParams(hashMap: HashMap<String, Any>) {
        super.addParams(hashMap)
        hashMap.put("article_id", articleId?:"")
        hashMap.put("comment_pid", commentPid?:"")

        hashMap.put("page", page)
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-article/comment/second-floor"
    }
}
