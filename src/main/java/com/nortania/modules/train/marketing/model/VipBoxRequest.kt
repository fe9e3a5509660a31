/*
 * Points at the VIP box endpoint and adds no parameters beyond those from BaseRequest.
 */
package com.nortania.modules.train.marketing.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class VipBoxRequest: BaseRequest() {
    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/new-home/vip-box"
    }

}
