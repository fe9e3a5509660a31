/*
 * Builds the token logout call, a POST to /user/logout/token on the API domain that adds no
 * parameters of its own.
 */
package com.nortania.modules.mine.business.login.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class LogoutTokenRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/logout/token"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
