/*
 * Requests video storage configuration for a file name and a cover URL from the common config
 * endpoint.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * 视频存储配置接口请求
 */
class VideoStoreConfigRequest(private val fileName: String?, private val videoCoverUrl: String?) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // Both keys are always present, and a null argument is sent as an empty string.
        map["file_name"] = fileName ?: ""
        map["video_cover_url"] = videoCoverUrl ?: ""
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/common/config/video_store"
    }
}
