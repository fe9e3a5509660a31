/*
 * Points at the poster tab list endpoint and provides a Gson type for a list of nullable
 * PosterTabModel.
 */
package com.nortania.modules.home.business.maintab.tabposter.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

internal class TabListRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/poster/tab/list"
    }

    companion object {
        /**
         * The anonymous TypeToken subclass keeps the generic argument at runtime, and this getter
         * builds a new one on every read.
         */
        val listType: Type
            get() = object : TypeToken<List<PosterTabModel?>?>() {}.type
    }
}
