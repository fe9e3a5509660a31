/*
 * Builds the request for the material category list; replies are parsed through the companion's
 * type into a list of DataMaterialResponse continent groups.
 */
package com.nortania.modules.data.business.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type
import kotlin.collections.HashMap

class MaterialCategoryListRequest : BaseRequest() {
    companion object Factory {

        fun getResponseType(): Type {
            val type = object : TypeToken<List<DataMaterialResponse>>() {
            }.type
            return type
        }
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // This is set after super.addParams, so it replaces any sport_id the base class put in the
        // map.
        map["sport_id"] = "1"
    }
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-match/tournament-data/category-list"
    }
}
