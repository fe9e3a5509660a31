/*
 * Request for a teacher's video courses, sent under the API domain with teacher_id, which is empty
 * when the id is null.
 */
package com.nortania.modules.train.lecture.teacher

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.modules.train.home.model.CourseSimpleModel
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class TeacherVideoRequest(private val teacherId: String?) : BaseRequest() {
    companion object {
        /**
         * The anonymous TypeToken subclass keeps the generic List<CourseSimpleModel> type
         * available to Gson at runtime.
         */
        fun getCourseListType(): Type = object : TypeToken<List<CourseSimpleModel>>() {}.type
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["teacher_id"] = teacherId ?: ""
    }

    override fun getUrl(): String = DomainState.API_DOMAIN + "/training/video/by-teacher"
}
