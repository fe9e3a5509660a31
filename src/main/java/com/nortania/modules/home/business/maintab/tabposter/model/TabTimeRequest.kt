/*
 * Points at the poster tab time list endpoint; the method and parameters come from BaseRequest.
 */
package com.nortania.modules.home.business.maintab.tabposter.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

internal class TabTimeRequest : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/poster/tab-time/list"
    }
}
