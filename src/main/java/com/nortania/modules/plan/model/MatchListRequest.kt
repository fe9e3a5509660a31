/*
 * Builds the match-list request: getUrl joins DomainState.API_DOMAIN and the path, and addParams
 * adds sport and play type after the base params. getMatchListType gives the Gson type for
 * decoding a PlanMatch list.
 */
package com.nortania.modules.plan.model

import com.google.gson.reflect.TypeToken

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type

/**
 *  @Description: match-list
 */
class MatchListRequest(private val playType: Int?) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-match/jc/match-list"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["sport_id"] = "1"
        // A null playType falls back to the string "1", so this value is an Int when set and a
        // String otherwise.
        map["play_type"] = playType ?: "1"
    }

    companion object {
        fun getMatchListType(): Type {
            // The anonymous TypeToken subclass keeps the generic argument at runtime, which a
            // plain List class would lose.
            return object : TypeToken<List<PlanMatch>>() {}.type
        }
    }
}
