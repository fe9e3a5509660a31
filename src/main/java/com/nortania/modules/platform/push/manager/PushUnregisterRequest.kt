/*
 * POSTs the push switch state and JPush registration id to the server.
 */
package com.nortania.modules.platform.push.manager

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 推送开关同步请求：push 为 false 时服务端停止向该 JPush 注册 id 推送。
 */
class PushUnregisterRequest(private val push: Boolean, private val registrationId: String) : BaseRequest() {

    override fun addParams(map: java.util.HashMap<String, Any>) {
        super.addParams(map)
        // The flag travels as 1 or 0, not as true or false.
        map["push"] = if (push) 1 else 0
        map["registration_id"] = registrationId
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/push/unregister"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
