/*
 * Requests one page of live videos.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class LiveVideoListRequest(private val page: Int) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/live-video/list"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // page goes into the map as an Int, unlike the string values the other requests add.
        map["page"] = page
    }
}
