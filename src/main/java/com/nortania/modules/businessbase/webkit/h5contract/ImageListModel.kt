/*
 * Pairs an optional maximum count with an optional mutable list of image models; either may be
 * null.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.nortania.modules.businesscommon.model.CommonImageModel
import java.util.ArrayList

/**
 * H5 上传多张图片的回调
 *
 */
class ImageListModel {
    var maxCount: Int? = null
    var images: ArrayList<CommonImageModel>? = null
}
