/*
 * Builds the request for the hot tournament list; its companion gives the type Gson needs to parse
 * the reply as a list of DataHotTournamentResponse.
 */
package com.nortania.modules.data.business.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type
import kotlin.collections.HashMap

class HotTournamentListRequest : BaseRequest() {
    companion object Factory {

        fun getResponseType(): Type {
            // The anonymous subclass keeps the List element type, which erasure would otherwise
            // lose.
            val type = object : TypeToken<List<DataHotTournamentResponse>>() {
            }.type
            return type
        }
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = "1"
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-match/tournament-data/hot-tournament-list"
    }
}
