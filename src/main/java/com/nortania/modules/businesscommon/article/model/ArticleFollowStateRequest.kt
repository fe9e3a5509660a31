/*
 * Describes a request for the follow state shown on an article's detail, sending only the article
 * id, with null sent as an empty string.
 */
package com.nortania.modules.businesscommon.article.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * 获取文章详情关注状态
 */
class ArticleFollowStateRequest(private val articleId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map.let {
            it["article_id"] = articleId ?: ""
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/article/user-followers/state"
    }

}
