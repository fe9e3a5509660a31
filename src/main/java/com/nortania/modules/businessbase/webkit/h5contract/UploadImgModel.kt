/*
 * Request read by both image upload handlers. All three fields are strings compared against
 * literal codes, not parsed numbers.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import androidx.annotation.Keep

@Keep
class UploadImgModel {
    /* 上传图片场景 */
    var scene: String? = null

    /* 裁剪：0-不裁剪 1-是否需要裁剪 */
    var crop: String? = null

    /* 1-选择从相册选择 2-拍照 */
    var type: String? = null
}
