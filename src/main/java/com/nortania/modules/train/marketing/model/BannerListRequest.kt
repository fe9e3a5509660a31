/*
 * Points at the training banner list endpoint and supplies the Type a caller needs to parse its
 * reply into a list of MarketingTrainModel.
 */
package com.nortania.modules.train.marketing.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.lang.reflect.Type

class BannerListRequest: BaseRequest() {
    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/training/banner/list"
    }

    /**
     * Subclassing TypeToken keeps the List generic argument available at runtime for Gson.
     */
    private class BannerListTypeToken : TypeToken<List<MarketingTrainModel>>()

    fun getListType(): Type{
        return BannerListTypeToken().type
    }
}
