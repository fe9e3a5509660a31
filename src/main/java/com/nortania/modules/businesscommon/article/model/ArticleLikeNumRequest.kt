/*
 * Describes a request for an article's like count; like the collect-count request, it sends only
 * the article id, empty when null.
 */
package com.nortania.modules.businesscommon.article.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * 获取文章点赞数
 */
class ArticleLikeNumRequest(private val articleId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map.let {
            it["article_id"] = articleId ?: ""
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/article/like/num"
    }

}
