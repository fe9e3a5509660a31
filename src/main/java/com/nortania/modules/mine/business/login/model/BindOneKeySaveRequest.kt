/*
 * Builds the bind-one-key save call, a POST to /user/bind-one-key/save on the API domain that
 * carries the one-key login token.
 */
package com.nortania.modules.mine.business.login.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class BindOneKeySaveRequest(private val loginToken: String) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        // This runs first, so login_token, put afterwards, replaces any same-named key that the
        // base adds.
        super.addParams(map)
        map["login_token"] = loginToken
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/bind-one-key/save"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
