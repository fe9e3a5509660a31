/*
 * POSTs a like count for a live room to the detail like endpoint.
 */
package com.nortania.modules.train.live.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class LiveLikeRequest(private val liveId: String?, private val num: Int) : BaseRequest() {
    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/detail/like"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["live_id"] = liveId ?: ""
        // The count is sent as text, so num 3 becomes the string 3 in the parameter map.
        map["num"] = num.toString()
    }

}
