/*
 * Request for the wallet-record filter options. The URL is built from DomainState.API_DOMAIN on
 * each call, and getFilterType supplies the Gson type for the returned list.
 */
package com.nortania.modules.mine.business.wallet.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

class MoneyOrderFilterRequest : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/wallet/record/filter"
    }

    companion object {
        fun getFilterType(): Type {
            return FilterTypeToken().type
        }

        /**
         * Subclassing TypeToken captures List<MoneyOrderFilterBean> so the element type survives
         * erasure.
         */
        private class FilterTypeToken : TypeToken<List<MoneyOrderFilterBean>>()
    }
}
