/*
 * POST request that reports a play of one video detail id to the play-stat endpoint.
 */
package com.nortania.modules.train.home.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class VideoPlayStatRequest(private val videoDetailId: String?) : BaseRequest() {
    override fun addParams(map: HashMap<String, Any>) {
        // BaseRequest's params are kept first, then the id is added.
        super.addParams(map)
        // A null id is sent as an empty string instead of being left out.
        map["video_detail_id"] = videoDetailId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/training/video/play-stat"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
