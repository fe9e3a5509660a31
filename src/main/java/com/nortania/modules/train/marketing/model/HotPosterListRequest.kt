/*
 * Requests the hot poster list and always adds scene=marketing to the base parameters.
 */
package com.nortania.modules.train.marketing.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class HotPosterListRequest: BaseRequest() {
    override fun addParams(value: HashMap<String, Any>) {
        super.addParams(value)
        // Set after super, so this value wins over any scene entry from the base class.
        value.put("scene", "marketing")
    }

    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/poster/hot/list"
    }
}
