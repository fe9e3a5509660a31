/*
 * Request for the bottom home tab config, addressed by appending its path to the API domain.
 */
package com.nortania.modules.home.business.maintab.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class BottomTabConfigRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config-tab/bottom/home"
    }
}
