/*
 * POST request to the do-watermark endpoint that submits the image watermark text, the video
 * watermark text and the video text colour. addParams sends each null value as an empty string, so
 * all three keys follow the base parameters.
 */
package com.nortania.modules.mine.business.watermark.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod

/**
 * 提交水印设置
 */
class WatermarkTextRequest(
    private val text: String?,
    private val videoText: String?,
    private val videoTextColor: String?
) : BaseRequest() {
    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/member/do-watermark"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        map["text"] = text ?: ""
        map["video_text"] = videoText ?: ""
        map["video_text_color"] = videoTextColor ?: ""
    }
}
