/*
 * Builds the recharge channel request and exposes a Gson type token for List<String>, which is
 * created again on each access.
 */
package com.nortania.modules.mine.business.wallet.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class RechargeChannelRequest : BaseRequest() {

    override fun getUrl(): String
        = DomainState.API_DOMAIN + "/wallet/recharge/chanel"

    companion object {
        /**
         * The anonymous TypeToken subclass keeps the List<String> generic type that erasure would
         * otherwise lose.
         */
        val channelListType: Type
            get() = object : TypeToken<List<String>>() {}.type
    }
}
