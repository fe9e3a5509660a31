/*
 * Request for the main recommend home data, addressed by appending its path to the API domain.
 */
package com.nortania.modules.home.business.maintab.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class HomeMainRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/new-home/recommend/home-main"
    }
}
