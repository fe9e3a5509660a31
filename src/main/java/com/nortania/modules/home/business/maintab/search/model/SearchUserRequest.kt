/*
 * Builds the user search call: it adds the keyword as "option" and a fixed "merchant" type to the
 * base parameters, targets /search/user on the API domain, and gives the Gson type for the result
 * list.
 */
package com.nortania.modules.home.business.maintab.search.model

import com.google.gson.reflect.TypeToken

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type

class SearchUserRequest(private val keyword: String) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any?>) {
        // The base parameters go in first, so the keys set below replace any of the same name.
        super.addParams(map)
        map["option"] = keyword
        map["type"] = "merchant"
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/search/user"
    }

    companion object {
        fun createResultType(): Type {
            // The anonymous TypeToken subclass keeps the List element type at runtime, which Gson
            // needs to build HomeSearchResultBean items.
            return object : TypeToken<List<HomeSearchResultBean>>() {}.type
        }
    }
}
