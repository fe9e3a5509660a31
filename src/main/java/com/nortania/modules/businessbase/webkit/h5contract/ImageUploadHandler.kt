/*
 * Answers the page's bridge request for a picture by opening a camera or gallery picker. It drops
 * the request when the helper's activity reports an unsafe state. Otherwise it hands the bridge
 * callback to the helper so a later result can reach the page, and parses the raw data into an
 * upload model through the helper. The model's type then picks the picker.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.mine.business.vmanager.page.SelectImageActivity

/**
 * H5 普通图片上传监听
 *
 */
internal class ImageUploadHandler(
    private val view: ArenaWebView,
    private val helper: CommonH5InteractHelper
) : BridgeHandler {

    override fun handler(data: String, callback: CallBackFunction) {
        val activity = CommonH5InteractHelper.getActivity(helper)
        // Returns before the callback is stored or answered, so the page gets no reply. A null
        // activity does not stop the call.
        if (activity?.isUnSafeState() == true) {
            return
        }
        // Stored before parsing, so a request that opens no picker still replaces any earlier
        // callback.
        CommonH5InteractHelper.setUploadCallback(helper, callback)
        val uploadImgModel = CommonH5InteractHelper.parseUploadImgModel(helper, data)
        // A null model or a null or empty scene falls back to "common". That keeps scene non-null
        // below, so the !! calls cannot throw.
        var scene = if (uploadImgModel?.scene.isNullOrEmpty()) "common" else uploadImgModel?.scene
        val type = uploadImgModel?.type
        if (uploadImgModel != null && type != null) {
            // "2" opens the camera and "1" the gallery. Any other type, a null type or a null
            // model opens nothing. Cropping is on only when crop equals "1".
            when (type) {
                "2" -> {
                    SelectImageActivity.startCamera(
                        view.context,
                        scene!!,
                        uploadImgModel.crop == "1",
                        "page_common_web"
                    )
                }
                "1" -> {
                    SelectImageActivity.startGallery(
                        view.context,
                        scene!!,
                        uploadImgModel.crop == "1",
                        "page_common_web"
                    )
                }
            }
        }
    }
}
