/*
 * Builds a tournament search request from the caller's option text; replies are parsed as a list
 * of SearchDataMaterialResponse hits.
 */
package com.nortania.modules.data.business.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type
import kotlin.collections.HashMap

class SearchMatchTournamentRequest(private var option: String) : BaseRequest() {
    companion object Factory {

        fun getResponseType(): Type {
            val type = object : TypeToken<List<SearchDataMaterialResponse>>() {
            }.type
            return type
        }
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // option is a non-null String, so unlike categoryId it needs no fallback before going into
        // the map.
        map["option"] = option
        map["sport_id"] = "1"
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/search/match/tournament"
    }
}
