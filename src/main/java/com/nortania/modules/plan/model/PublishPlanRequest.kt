/*
 * Builds the POST request that publishes a plan. getUrl joins the API domain and path, and
 * getMethod returns POST in place of the base method. addParams adds the title, play type,
 * return-rate range and match info after the base params.
 */
package com.nortania.modules.plan.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import com.yanzhenjie.nohttp.RequestMethod

/**
 *  @Description: publish
 */
class PublishPlanRequest(
    private val title: String?,
    private val playType: Int?,
    private val minReturnRate: String?,
    private val maxReturnRate: String?,
    private val matchInfo: String?
) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/plan/article/publish"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = "1"
        map["title"] = title ?: ""
        // playType is sent as an Int when set, otherwise as the string "1"; the other nullable
        // fields become empty strings, so every key is present.
        map["play_type"] = playType ?: "1"
        map["min_return_rate"] = minReturnRate ?: ""
        map["max_return_rate"] = maxReturnRate ?: ""
        map["match_info"] = matchInfo ?: ""
    }
}
