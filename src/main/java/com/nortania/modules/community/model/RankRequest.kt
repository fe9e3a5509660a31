/*
 * Fetches the community home ranks; the method and parameters are left to BaseRequest.
 */
package com.nortania.modules.community.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * 体育社区- 首页榜单（周票榜、胜率榜）
 */
class RankRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/comm/rank/home"
    }
}
