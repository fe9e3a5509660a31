/*
 * Holds one image as an optional Uri, URL and upload response.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import android.net.Uri
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp

class ImageItem(
    val uri: Uri? = null,
    val url: String? = null,
    val uploadResult: CommonImageUploadResp? = null
)
