/*
 * Request for the full teacher list. Its companion supplies the Gson Type for List<LectureModel>
 * used to parse the response.
 */
package com.nortania.modules.train.home.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type

class TeacherAllRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/training/teacher/all"
    }

    companion object LectureListTypeProvider {
        val type: Type
            get() {
                // The anonymous TypeToken subclass keeps the generic argument at runtime; a new
                // token is built on every access.
                return object : TypeToken<List<LectureModel>>() {}.type
            }
    }
}
