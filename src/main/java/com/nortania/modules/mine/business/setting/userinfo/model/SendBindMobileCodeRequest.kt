/*
 * Posts a request to send a verification code for binding a mobile number, carrying the given
 * prefix and number.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 发送手持号码验证码接口请求
 */
class SendBindMobileCodeRequest(private val mobilePrefix: Int?, private val mobile: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        // Null values are omitted, and the keys mobile_prefix and mobile match those sent by
        // BindMobileSaveRequest.
        mobilePrefix?.let { map["mobile_prefix"] = it }
        mobile?.let { map["mobile"] = it }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/user/bind-mobile/send-code"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
