/*
 * Requests the reward config for an article and a reward type from the wallet API.
 */
package com.nortania.modules.businesscommon.article.detailnative.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class RewardConfigRequest(
    private val articleId: String?,
    private val type: String
) : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/wallet/reward/config"
    }

    override fun addParams(requestParams: HashMap<String, Any>) {
        super.addParams(requestParams)
        // A null article id is sent as an empty string. The type is required and is passed
        // unchanged.
        requestParams["article_id"] = articleId ?: ""
        requestParams["type"] = type

    }
}
