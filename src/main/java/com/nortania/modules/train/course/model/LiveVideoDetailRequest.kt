/*
 * Builds the request for a live video's detail at a fixed API path, sending the video id under
 * video_id with null turned into an empty string.
 */
package com.nortania.modules.train.course.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

class LiveVideoDetailRequest: BaseRequest {
    private var videoId: String? = null

    constructor(videoId: String?){
        this.videoId = videoId
    }

    /**
     *设置需要上传到服务器的参数
     */
    override fun addParams(map: HashMap<String, Any?>) {
        super.addParams(map)
        map["video_id"] = videoId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/live/live-video/detail"
    }
}
