/*
 * Requests the camp detail tabs for one camp id, which is added to the base parameters.
 */
package com.nortania.modules.train.exercise.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class CampTabRequest(private val campId: String?) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/detail/tab"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // Null becomes an empty string because the map cannot hold null values.
        map.put("camp_id", campId ?: "")
    }
}
