/*
 * Sends a POST that saves a WeChat binding, passing the given code to the bind-wechat save
 * endpoint.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 绑定微信接口请求
 */
class BindWechatSaveRequest(private val code: String) : BaseRequest() {

    /**
     * The code from the constructor is the only parameter, and no other fields are added.
     */
    override fun addParams(map: HashMap<String, Any>) {
        if (code != null) {
            map["code"] = code
        }
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/user/bind-wechat/save"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
