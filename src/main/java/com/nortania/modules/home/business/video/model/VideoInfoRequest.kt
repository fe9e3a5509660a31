/*
 * Builds a video-info request: the base parameters plus video_id, aimed at /common/video-info on
 * the API domain.
 */
package com.nortania.modules.home.business.video.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class VideoInfoRequest(private val videoId: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // A null id is sent as empty.
        map["video_id"] = videoId ?: ""
    }

    override fun getUrl(): String = DomainState.API_DOMAIN + "/common/video-info"
}
