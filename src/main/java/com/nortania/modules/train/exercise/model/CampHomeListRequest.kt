/*
 * Targets the camp home list endpoint and provides a Gson Type for a list of ExerciseListModel.
 */
package com.nortania.modules.train.exercise.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class CampHomeListRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/home/list"
    }

    fun getListType(): Type {
        // The anonymous TypeToken subclass keeps the element type available at runtime despite
        // erasure.
        return object : TypeToken<List<ExerciseListModel>>() {}.type
    }
}
