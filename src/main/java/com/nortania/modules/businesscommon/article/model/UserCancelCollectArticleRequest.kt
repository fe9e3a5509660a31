/*
 * Describes a POST request that removes an article from the user's collection; the type defaults
 * to "1" when omitted or null, and a null id is sent empty.
 */
package com.nortania.modules.businesscommon.article.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class UserCancelCollectArticleRequest(private val articleId: String?, private val type: String? = "1") :
    BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map.let {
            it["article_id"] = articleId ?: ""
            it["type"] = type ?: "1"
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/cancel_collect/article"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
