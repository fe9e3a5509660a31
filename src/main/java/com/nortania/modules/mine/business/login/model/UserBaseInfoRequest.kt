/*
 * Fetches /user/base/info using the default method; the class is open, so other requests can
 * extend it.
 */
package com.nortania.modules.mine.business.login.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

open class UserBaseInfoRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/user/base/info"
    }
}
