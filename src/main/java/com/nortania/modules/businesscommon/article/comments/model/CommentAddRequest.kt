/*
 * Builds a POST that adds a comment to an article. The text goes in as content, and comment_pid
 * and comment_rid are sent as given. addParams first lets BaseRequest add its own parameters, then
 * adds article_id every time, using "" when the id is null.
 */
package com.nortania.modules.businesscommon.article.comments.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class CommentAddRequest(private val articleId: String?,
                        private val content: String?,
                        private val commentPid: String? = null,
                        private val commentRid: String? = null) : BaseRequest() {
    override fun addParams(hashMap: HashMap<String, Any>) {
        super.addParams(hashMap)

        hashMap.put("article_id", articleId?:"")
        // Optional keys are left out of the map entirely when null rather than sent empty.
        if (commentPid != null) {
            hashMap.put("comment_pid", commentPid)
        }

        if (commentRid != null) {
            hashMap.put("comment_rid", commentRid)
        }
        if (content != null) {
            hashMap.put("content", content)
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-article/comment/add"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

}
