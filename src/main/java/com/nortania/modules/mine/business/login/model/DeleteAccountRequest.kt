/*
 * Builds the account deletion call, a POST to /user/delete/account on the API domain that adds no
 * parameters of its own.
 */
package com.nortania.modules.mine.business.login.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class DeleteAccountRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/delete/account"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
