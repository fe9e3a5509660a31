package com.nortania.modules.train.course.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * Detail of one lesson of a training camp (course detail opened with source "camp").
 */
class CampCourseRequest(private val videoId: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any?>) {
        super.addParams(map)
        map["video_id"] = videoId ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/camp/detail/video-info"
    }
}
