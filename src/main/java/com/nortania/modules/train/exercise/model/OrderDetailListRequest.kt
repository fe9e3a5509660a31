/*
 * Requests one page of order details. The page number goes into the parameter map, and the
 * companion supplies the Gson Type for a list of MyOrderPageModel.
 */
package com.nortania.modules.train.exercise.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class OrderDetailListRequest(private val page: Int) : BaseRequest() {
    companion object typeFactory {
        fun getListType(): Type {
            return object : TypeToken<List<MyOrderPageModel>>() {}.type
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/order/detail-list"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // The page is stored as a boxed Int and is not converted to a string.
        map.put("page", page)
    }

}
