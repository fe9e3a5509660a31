/*
 * Request for the home marketing posters of one tab. The constructor arguments set the tab_id
 * parameter and pick which of two poster list paths is called. The companion supplies the Gson
 * type for a list of HomePosterModel.
 */
package com.nortania.modules.home.business.maintab.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class MarketingPosterListRequest(private val tabId: String?, private val listType: String?) :
    BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null tabId is sent as an empty string, since the map only takes non-null values.
        map["tab_id"] = tabId ?: ""
    }

    override fun getUrl(): String {
        // Example: listType "normal" or tabId "-1" gives /poster/home/list, while listType null
        // with tabId "3" gives /poster/home/list-time, because null is not equal to "normal".
        return (DomainState.API_DOMAIN
                + if (listType != "normal" && tabId != "-1") {
            "/poster/home/list-time"
        } else {
            "/poster/home/list"
        })
    }

    companion object MarketingPosterTypes {
        val posterListType: Type
            get() = MarketingPosterTypeToken().type

        private class MarketingPosterTypeToken : TypeToken<List<HomePosterModel>>()
    }
}
