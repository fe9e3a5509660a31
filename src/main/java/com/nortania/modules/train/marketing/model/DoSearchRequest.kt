/*
 * Sends a training search for one keyword and exposes the Type for parsing the reply as a list of
 * HotSearchItemModel.
 */
package com.nortania.modules.train.marketing.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type
import java.util.HashMap

class DoSearchRequest(private val keyword: String): BaseRequest() {
    override fun addParams(value: HashMap<String, Any>) {
        super.addParams(value)
        // Put after the base parameters, so it replaces any keyword entry they may have set.
        value.put("keyword", keyword)
    }
    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/training/search/do-search"
    }

    companion object{
        private class SearchResultListTypeToken : TypeToken<List<HotSearchItemModel>>()

        /**
         * Lives in the companion, so callers can get the type without building a request.
         */
        fun getListType(): Type{
            return SearchResultListTypeToken().type
        }
    }
}
