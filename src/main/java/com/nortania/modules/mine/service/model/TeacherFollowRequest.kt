/*
 * POST request to /training/teacher/follow that adds teacher_id and state to the base parameters.
 */
package com.nortania.modules.mine.service.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class TeacherFollowRequest(
        private val state: Int,
        private val teacherId: String?
) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null teacherId is sent as an empty string, because the map only holds non-null values.
        map["teacher_id"] = teacherId ?: ""
        map["state"] = state
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/training/teacher/follow"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
