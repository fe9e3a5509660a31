/*
 * Builds the mobile-code login call, a POST to /login/mobile/login that sends the mobile prefix,
 * the number and the received code, plus optional channel and bind values.
 */
package com.nortania.modules.mine.business.login.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class MobileLoginRequest(
    private val mobilePrefix: Int,
    private val mobile: String,
    private val mobileCode: String,
    private val channelCode: String?,
    private val bindParams: String?
) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        map["mobile_prefix"] = mobilePrefix
        map["mobile"] = mobile
        map["mobile_code"] = mobileCode
        // A null channel or bind value is sent as an empty string, so both keys are always in the
        // map; for example, a null channelCode gives channel_code="".
        map["channel_code"] = channelCode ?: ""
        map["bind_params"] = bindParams ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/login/mobile/login"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
