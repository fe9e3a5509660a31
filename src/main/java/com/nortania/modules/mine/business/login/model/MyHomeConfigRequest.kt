/*
 * Requests the my-home config from the API domain, using BaseRequest's default method and
 * parameters.
 */
package com.nortania.modules.mine.business.login.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class MyHomeConfigRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/my-home"
    }
}
