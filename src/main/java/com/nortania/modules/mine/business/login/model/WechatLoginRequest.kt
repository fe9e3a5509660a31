/*
 * Builds the WeChat login call, a POST to /login/wechat/login that sends the given code plus
 * optional channel and bind values.
 */
package com.nortania.modules.mine.business.login.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class WechatLoginRequest(
    private val code: String,
    private val channelCode: String?,
    private val bindParams: String?
) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        map["code"] = code
        // Nulls are sent as empty strings, so channel_code and bind_params are always present.
        map["channel_code"] = channelCode ?: ""
        map["bind_params"] = bindParams ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/login/wechat/login"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
