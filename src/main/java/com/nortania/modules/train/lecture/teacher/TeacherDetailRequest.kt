/*
 * Builds the request for a teacher's detail; a null teacher id is sent as an empty teacher_id.
 */
package com.nortania.modules.train.lecture.teacher

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class TeacherDetailRequest(private val teacherId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        // The base parameters go in first, then teacher_id is added to the same map.
        super.addParams(map)
        map["teacher_id"] = teacherId ?: ""
    }

    override fun getUrl(): String = DomainState.API_DOMAIN + "/training/teacher/detail"
}
