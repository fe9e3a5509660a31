/*
 * Request for the follow list under the API domain, paired with the Gson type used to parse its
 * reply as a list.
 */
package com.nortania.modules.home.business.maintab.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class FollowListRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/plan/user/follow-list"
    }

    companion object FollowListTypes {
        val followListType: Type
            get() = FollowListTypeToken().type

        /**
         * Subclassing TypeToken keeps List<HomeFollowResponse> past type erasure so Gson can build
         * the list; the getter above makes a new token on each read.
         */
        private class FollowListTypeToken : TypeToken<List<HomeFollowResponse>>()
    }
}
