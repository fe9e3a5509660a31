/*
 * Requests a live room's base info with BaseRequest's default HTTP method, adding only live_id,
 * which is an empty string when the id is null.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * @description: 直播详情-基本信息
 */

class LiveBaseInfoRequest (private val liveId: String?): BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/live-home/base-info"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["live_id"] = liveId ?: ""
    }
}
