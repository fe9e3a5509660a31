/*
 * Requests one page of the order list. The companion gives the Gson list Type for
 * ExerciseDetailModel, so callers need no instance to get it.
 */
package com.nortania.modules.train.exercise.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class OrderListRequest(private val page: Int) : BaseRequest() {
    companion object typeFactory {
        fun getListType(): Type {
            // An anonymous TypeToken subclass keeps the element type past erasure.
            return object : TypeToken<List<ExerciseDetailModel>>() {}.type
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/order/list"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // The page goes in as an Int, not a string.
        map.put("page", page)
    }

}
