/*
 * Builds the POST request that adds a comment with a score for a video id. It puts the three
 * values into the parameter map after the base class's own parameters.
 */
package com.nortania.modules.train.course.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class CommentAddRequest : BaseRequest {
    private var videoId: String? = null
    private var content: String = ""
    private var score: Float = 0f

    constructor(videoId: String?, content: String, score: Float) {
        this.videoId = videoId
        this.content = content
        this.score = score
    }

    /**
     *设置需要上传到服务器的参数
     */
    override fun addParams(map: HashMap<String, Any?>) {
        super.addParams(map)
        // A null video id is sent as an empty string rather than left out.
        map["video_id"] = videoId ?: ""
        map["content"] = content
        map["score"] = score
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/training/comment/add"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
