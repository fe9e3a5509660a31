/*
 * Describes the period-plan request: the URL joins the API domain and path, and addParams adds
 * sport, play type and a time range after the base class params.
 */
package com.nortania.modules.plan.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 *  @Description: period-plan
 */
class PeriodPlanRequest(private val playType: Int?, private val startTime: String?, private val endTime: String?) :
    BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/plan/article-list/period-plan"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = "1"
        map["play_type"] = playType ?: "1"
        // Null start or end times are sent as empty strings, so both keys are always present in
        // the map.
        map["start_time"] = startTime ?: ""
        map["end_time"] = endTime ?: ""
    }
}
