/*
 * Describes the request for recommended matches: its URL joins the API domain with a fixed path,
 * and getType2 supplies the list type the client needs to parse the reply.
 */
package com.nortania.modules.match.business.matchcommon.search.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type

class HotRecommendRequest : BaseRequest() {


    companion object {
        fun getType2(): Type {
            return HotMatchTypeToken().type
        }
    }

    /**
     * The anonymous-style subclass keeps the generic list type at runtime so getType2 can read it.
     */
    private class HotMatchTypeToken : TypeToken<List<SearchHotMatchModel?>?>()

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/search/match/recommend"
    }
}
