/*
 * Builds the request for one video's info from the camp detail endpoint, adding video_id after the
 * base parameters and sending it as an empty string when videoId is null.
 */
package com.nortania.modules.train.course.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class VideoInfoRequest(private val videoId:String?) :
    BaseRequest() {
    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        params["video_id"] = videoId ?: ""
    }

    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/camp/detail/video-info"
    }
}
