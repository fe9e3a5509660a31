/*
 * Requests the detail tabs for one live room, sending live_id, or an empty string when the id is
 * null.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class LiveTabRequest(private val liveId: String?) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/detail/tab"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["live_id"] = liveId ?: ""
    }
}
