/*
 * Points at the training tab list endpoint and adds no parameters of its own.
 */
package com.nortania.modules.train.marketing.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class TabListRequest: BaseRequest() {
    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/training/tab-list/v2"
    }
}
