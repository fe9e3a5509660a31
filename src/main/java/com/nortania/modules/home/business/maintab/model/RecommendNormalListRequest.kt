/*
 * Paged request for the recommend normal list. The page number given to the constructor is sent as
 * the page parameter, and the companion supplies the Gson type for a list of HomeListModel.
 */
package com.nortania.modules.home.business.maintab.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class RecommendNormalListRequest(private val page: Int) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["page"] = page
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-home/recommend/normal-list"
    }

    companion object RecommendNormalListTypes {
        val homeListType: Type
            get() = RecommendNormalListTypeToken().type

        private class RecommendNormalListTypeToken : TypeToken<List<HomeListModel>>()
    }
}
