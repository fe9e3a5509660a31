/*
 * Describes the my-plan request: the URL joins the API domain and path, and addParams adds
 * sport_id and play_type on top of the base class params.
 */
package com.nortania.modules.plan.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 *  @Description: my-plan
 */
class MyPlanRequest(private val playType: Int?) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/plan/user/my-plan"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = "1"
        // A null playType is sent as the string "1" instead of an Int.
        map["play_type"] = playType ?: "1"
    }
}
