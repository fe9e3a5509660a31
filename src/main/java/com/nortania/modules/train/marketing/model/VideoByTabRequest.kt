/*
 * Requests one page of training videos for a tab and exposes the Type for parsing the reply as a
 * list of ModularDetailPageModel.
 */
package com.nortania.modules.train.marketing.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type
import java.util.HashMap

class VideoByTabRequest(private val tabId: String?, private val page: Int): BaseRequest() {
    override fun addParams(value: HashMap<String, Any>) {
        super.addParams(value)
        // A null tab id is sent as an empty string because the map takes only non-null values.
        value.put("tab_id", tabId ?: "")
        // Sent as given, with no check that the page number is positive.
        value.put("page", page)
    }
    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/training/video/v2/by-tab"
    }
    companion object {
        private class ModularDetailPageListTypeToken : TypeToken<List<ModularDetailPageModel>>()

        fun getListType(): Type{
            return ModularDetailPageListTypeToken().type
        }
    }
}
