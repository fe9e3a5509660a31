/*
 * Points at /user/score/today. It does not override addParams, so only BaseRequest's parameters
 * are sent.
 */
package com.nortania.modules.mine.business.person.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

//当日积分
class TodayScoreRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/score/today"
    }
}
