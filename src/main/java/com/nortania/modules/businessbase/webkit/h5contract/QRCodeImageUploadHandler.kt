/*
 * Answers the page's QR-code image request by opening a picker through the QR-code picker
 * activity's launcher. It first drops the call when the helper's activity is unsafe. It then
 * registers the bridge callback with the helper, parses the data into an upload model and picks
 * camera or gallery by its type.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.mine.business.vmanager.page.QRCodeSelectImageActivity

/**
 * H5 扫描二维码时上传监听
 *
 */
internal class QRCodeImageUploadHandler(
    private val view: ArenaWebView,
    private val helper: CommonH5InteractHelper
) : BridgeHandler {

    override fun handler(data: String, callback: CallBackFunction) {
        val activity = CommonH5InteractHelper.getActivity(helper)
        // No reply is sent and no callback is kept in this case; a null activity lets the call
        // continue.
        if (activity?.isUnSafeState() == true) {
            return
        }
        // Registered before any check on the model, so even an unusable request overwrites the
        // helper's pending callback.
        CommonH5InteractHelper.setUploadCallback(helper, callback)
        val uploadImgModel = CommonH5InteractHelper.parseUploadImgModel(helper, data)
        // An empty or missing scene, or a model that failed to parse, becomes "common", so the
        // later non-null assertions hold.
        var scene = if (uploadImgModel?.scene.isNullOrEmpty()) "common" else uploadImgModel?.scene
        val type = uploadImgModel?.type
        if (uploadImgModel != null && type != null) {
            // Type "2" launches the camera and "1" the gallery; other values do nothing. A crop
            // value of exactly "1" turns cropping on.
            when (type) {
                "2" -> {
                    QRCodeSelectImageActivity.launcher.launchCamera(
                        view.context,
                        scene!!,
                        uploadImgModel.crop == "1",
                        "page_common_web"
                    )
                }
                "1" -> {
                    QRCodeSelectImageActivity.launcher.launchGallery(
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
