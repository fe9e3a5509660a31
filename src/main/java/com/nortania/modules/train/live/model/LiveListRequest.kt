/*
 * Requests the live home list, adding no parameters beyond BaseRequest's own.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class LiveListRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/live-home/list"
    }
}
