/*
 * Describes a call for a match's weather on the VZHAN_API host, sending match_id after the base
 * parameters.
 */
package com.nortania.modules.match.business.soccer.detail.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

import java.util.HashMap

class WeatherRequest(private val matchId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["match_id"] = matchId ?: ""
    }

    override fun getUrl(): String {
        return "${DomainState.VZHAN_API}/mongo/match/detail/weather"
    }

    /**
     * Overrides the base method so this request is sent as GET.
     */
    override fun getMethod(): RequestMethod {
        return RequestMethod.GET
    }
}
