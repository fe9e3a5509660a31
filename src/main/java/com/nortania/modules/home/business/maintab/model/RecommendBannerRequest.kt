/*
 * GET request for recommend banners under the API domain, whose reply is parsed with the
 * companion's type as a list of CommonAdsRespWrapper.
 */
package com.nortania.modules.home.business.maintab.model

import com.google.gson.reflect.TypeToken
import com.nortania.core.global.DomainState
import com.nortania.modules.businesscommon.ads.CommonAdsRespWrapper
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod
import java.lang.reflect.Type

class RecommendBannerRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/recommend/banner"
    }

    /**
     * Overrides the request method so this endpoint is fetched with GET.
     */
    override fun getMethod(): RequestMethod {
        return RequestMethod.GET
    }

    companion object RecommendBannerTypes {
        val bannerType: Type
            get() = RecommendBannerTypeToken().type

        private class RecommendBannerTypeToken : TypeToken<List<CommonAdsRespWrapper>>()
    }
}
