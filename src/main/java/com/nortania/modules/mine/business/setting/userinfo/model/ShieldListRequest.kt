/*
 * Fetches the user's shield list. It adds no parameters and keeps the base class's request method.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * 屏蔽列表接口请求
 */
class ShieldListRequest : BaseRequest() {

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/user/shield/list"
    }
}
