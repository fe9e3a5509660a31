/*
 * Describes a GET for the top poster tab configuration. The URL is built on the API domain.
 */
package com.nortania.modules.home.business.maintab.tabposter.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

internal class PosterTabRequest : BaseRequest() {
    /**
     * Only the URL and method are set here, so parameters come from BaseRequest.
     */
    override fun getUrl(): String = DomainState.API_DOMAIN + "/common/config-tab/poster/top"

    override fun getMethod(): RequestMethod {
        return RequestMethod.GET
    }
}
