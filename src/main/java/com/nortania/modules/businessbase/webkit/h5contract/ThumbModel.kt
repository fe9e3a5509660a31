/*
 * Describes one image by id, thumbnail and full-size URLs, watermark flag and source. Without
 * annotations, the field names such as thumb_url serve as keys exactly as written.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import androidx.annotation.Keep

@Keep
class ThumbModel {
    // 图片id
    var id: String? = null

    var thumb_url: String? = null

    // 原图大图url
    var url: String? = null

    // 是否加水印
    var watermark: Boolean? = null

    // 图片来源
    var source: String? = null
}
