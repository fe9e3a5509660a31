/*
 * Request for the home column config under the API domain, paired with the Gson type used to parse
 * its reply as a list.
 */
package com.nortania.modules.home.business.maintab.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class HomeColumnRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/home-column"
    }

    companion object HomeColumnTypes {
        val homeColumnType: Type
            get() = HomeColumnTypeToken().type

        /**
         * Subclassing TypeToken keeps List<HomeColumnBean> past type erasure so Gson can build the
         * list; the getter above makes a new token on each read.
         */
        private class HomeColumnTypeToken : TypeToken<List<HomeColumnBean>>()
    }
}
