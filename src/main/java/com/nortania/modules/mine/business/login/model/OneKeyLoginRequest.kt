/*
 * Builds the one-key login call, a POST to /login/one-key/login that carries the login token plus
 * optional channel and bind values.
 */
package com.nortania.modules.mine.business.login.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class OneKeyLoginRequest(
    private val loginToken: String,
    private val channelCode: String?,
    private val bindParams: String?
) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        // Base parameters are added first, so the keys set below replace any same-named ones.
        super.addParams(map)
        map["login_token"] = loginToken
        // Null becomes an empty string, so this key is always sent.
        map["channel_code"] = channelCode ?: ""
        map["bind_params"] = bindParams ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/login/one-key/login"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
