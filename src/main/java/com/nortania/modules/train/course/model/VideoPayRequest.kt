/*
 * Builds the POST request that pays for a training video, sending the video id and a type string
 * after the base parameters.
 */
package com.nortania.modules.train.course.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

class VideoPayRequest : BaseRequest {
    private var videoId: String? = null
    private var type: String? = null

    constructor(videoId: String?, type: String?) {
        this.videoId = videoId
        this.type = type
    }

    /**
     *设置需要上传到服务器的参数
     */
    override fun addParams(map: HashMap<String, Any?>) {
        super.addParams(map)
        map["video_id"] = videoId ?: ""
        // The type goes out under the key ty, and null for either value becomes an empty string.
        map["ty"] = type ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/training/order/pay/video"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
