/*
 * Builds the request for one category's tournament list; the companion's response type lets Gson
 * parse the reply into a list of TournamentListResponse.
 */
package com.nortania.modules.data.business.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type
import kotlin.collections.HashMap

class CategoryTournamentListRequest(private val categoryId: String?) : BaseRequest() {
    companion object Factory {

        fun getResponseType(): Type {
            val type = object : TypeToken<List<TournamentListResponse>>() {
            }.type
            return type
        }
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = "1"
        // A null categoryId is sent as an empty string, so the key is always in the map.
        map["category_id"] = categoryId?:""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-match/tournament-data/category-tournament-list"
    }
}
