/*
 * Builds the call that asks the server to send a code to a mobile number, a POST to
 * /login/mobile/send_code with only the prefix and the number.
 */
package com.nortania.modules.mine.business.login.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class SendMobileCodeRequest(
    private val mobilePrefix: Int,
    private val mobile: String,
) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        // The prefix goes into the map as an Int, not as a string.
        map["mobile_prefix"] = mobilePrefix
        map["mobile"] = mobile
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/login/mobile/send_code"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
