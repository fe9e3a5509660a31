/*
 * Request for the message count config, addressed by appending its path to the API domain.
 */
package com.nortania.modules.home.business.maintab.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class MessageCountRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/config/message-num"
    }
}
