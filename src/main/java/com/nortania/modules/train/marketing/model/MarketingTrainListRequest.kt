package com.nortania.modules.train.marketing.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import java.lang.reflect.Type

/**
 * The "营销培训" section of the course market: a list of MarketingTrainModel.
 */
class MarketingTrainListRequest : BaseRequest() {

    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/training/marketing-train/list"
    }

    fun listType(): Type {
        return object : TypeToken<List<MarketingTrainModel>>() {}.type
    }
}
