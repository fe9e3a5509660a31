/*
 * Uploads one image file as a POST to the common image upload endpoint, and tags the file with a
 * type value.
 */
package com.nortania.modules.mine.business.vmanager.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod
import java.io.File

/**
 * type is a var because addParams rewrites it in place; on a second call it already holds the
 * translated value, which passes through unchanged.
 */
class ImageUploadRequest(private var type: String, private val imageFile: File) : BaseRequest() {

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        // Translate the form field key into the upload type the server expects
        when (type) {
            "cardImgBack" -> type = "card"
            "iconUrl" -> type = "avatar"
        }
        // Any other key passes through as given; for example, "iconUrl" is sent as "avatar" and
        // "cardImgBack" as "card".
        map["type"] = type
        // The map value is the File object itself, not a path string.
        map["image"] = imageFile
    }

    override fun getUrl(): String {
        return DomainState.API_DOMAIN + "/common/upload/image"
    }

    override fun getMethod(): RequestMethod {
        return RequestMethod.POST
    }
}
