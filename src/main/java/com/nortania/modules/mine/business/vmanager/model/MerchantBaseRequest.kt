/*
 * Targets the merchant base endpoint and has no getMethod override, so it uses whatever method
 * BaseRequest returns by default.
 */
package com.nortania.modules.mine.business.vmanager.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class MerchantBaseRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/merchant/base"
    }
}
