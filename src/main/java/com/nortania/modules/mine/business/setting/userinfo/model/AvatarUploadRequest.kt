/*
 * Describes the avatar upload call. It is a POST to the user avatar endpoint with two parameters:
 * a fixed type marker and the image file.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod
import java.io.File

/**
 * 上传头像接口
 */
class AvatarUploadRequest(@Suppress("CanBeParameter") private val image: File): BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        map["type"] = "avatar"
        // The File object itself goes into the parameter map, not its path string.
        map["image"] = image
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN+"/user/avatar/info"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
