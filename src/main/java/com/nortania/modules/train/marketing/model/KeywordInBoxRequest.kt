/*
 * Points at the keyword-in-box endpoint; its companion gives the Type for parsing the reply as a
 * list of HotSearchItemModel.
 */
package com.nortania.modules.train.marketing.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type

class KeywordInBoxRequest : BaseRequest() {
    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/training/search/keyword-in-box"
    }

    companion object{
        /**
         * Subclassing TypeToken keeps the List generic argument at runtime, so Gson can build
         * typed items.
         */
        private class HotSearchItemListTypeToken : TypeToken<List<HotSearchItemModel>>()

        fun getListType(): Type {
            return HotSearchItemListTypeToken().type
        }
    }
}
