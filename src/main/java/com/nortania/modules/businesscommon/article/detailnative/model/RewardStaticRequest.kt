/*
 * Requests one page of reward entries for an article from the wallet API.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class RewardStaticRequest(
    private val articleId: String?,
    private val page: Int,
    private val type: String?
) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/wallet/reward/static"
    }

    override fun addParams(requestParams: HashMap<String, Any>) {
        super.addParams(requestParams)

        requestParams["article_id"] = articleId ?: ""
        // The page size is fixed at "50" and the page is sent as text. For example, page 2 becomes
        // "2". A null type falls back to "1".
        requestParams["pre_page"] = "50"
        requestParams["page"] = page.toString()
        requestParams["type"] = type ?: "1"
    }
}
