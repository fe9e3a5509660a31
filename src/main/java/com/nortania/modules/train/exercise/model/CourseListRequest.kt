/*
 * Requests the course list for one camp, adding camp_id to whatever the base class already puts in
 * the map.
 */
package com.nortania.modules.train.exercise.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class CourseListRequest(private val campId: String?) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/detail/course/list"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null id is sent as an empty string.
        map.put("camp_id", campId ?: "")
    }
}
