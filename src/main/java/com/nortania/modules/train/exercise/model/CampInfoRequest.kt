/*
 * Requests camp detail info for one camp, adding its id as camp_id to the base parameters.
 */
package com.nortania.modules.train.exercise.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class CampInfoRequest(campId: String?) : BaseRequest() {
    private var campId: String? = campId

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/detail/info"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null id is sent as an empty string.
        map.put("camp_id", campId ?: "")
    }
}
