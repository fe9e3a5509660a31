/*
 * Posts a request to remove the WeChat binding. No parameters are added, so the endpoint and the
 * POST method alone identify the action.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 取消绑定微信接口请求
 */
class UnbindWechatRequest : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/user/unbind-wechat/save"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
